/*
 * Robolectric tests of the music screen reached through the main screen's music control: each
 * fills the media store or external storage, opens the screen, then checks the order of titles and
 * runs searchPlayAndSet on the list shown. setUp must register FakeMediaStore and the player
 * shadow's rules before any screen opens, since the screen reads the store and creates its player
 * on opening. The static player and the adapters' static selected indexes are shared with the app,
 * so checks read them directly.
 */
package app.ringtone;

import static entertainment.photocallerscreen.Screens.idleUntil;
import static entertainment.photocallerscreen.Screens.open;
import static entertainment.photocallerscreen.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.ringtone.adapter.RingtoneAdapter;
import app.ringtone.adapter.SongListAdapter;
import app.ringtone.model.RingtoneItem;

import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Music_List;
import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Start_Activity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import mobileapp.photocallerid.photocallerscreen.R;

/** J10 and J11: the music screen's two lists, reached from the main screen's music control. */
@RunWith(RobolectricTestRunner.class)
public class RingtonePickerTest {

    FakeMediaStore media;

    @Before
    public void setUp() {
        // Registering under the media authority routes the app's MediaStore queries, inserts and
        // deletes to FakeMediaStore; the instance is kept to read its table and cursors.
        media = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // Every data source reports a 1000 ms duration and 0 ms preparation delay, so preparing
        // completes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A device's player reports a call in the wrong state as an error, as onResume's start() is.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    Harry_Fullscreen_Id_Music_List openMusicScreen() {
        // Clicking the music control comes first, so the screen opened next is the one the main
        // screen started.
        open(Harry_Fullscreen_Id_Start_Activity.class).findViewById(R.id.music).performClick();
        return open(Harry_Fullscreen_Id_Music_List.class, started(Harry_Fullscreen_Id_Music_List.class.getName()));
    }

    static File file(File dir, String name) throws Exception {
        File file = new File(dir, name);
        // mkdirs lets a name such as sub/Abc.wav create its folder.
        file.getParentFile().mkdirs();
        // Seven bytes make each file 7 long; searchPlayAndSet checks that this length reaches the
        // _size column.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7});
        return file;
    }

    static List<String> titles(ListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        // Casting to RingtoneItem lets this read titles in shown order from either list's adapter.
        for (int i = 0; i < adapter.getCount(); i++) titles.add(((RingtoneItem) adapter.getItem(i)).title);
        return titles;
    }

    ListView shownList(Harry_Fullscreen_Id_Music_List music, Class<?> adapterType) throws Exception {
        // The list can appear after the screen opens, so the test waits until the list view holds
        // an adapter of the wanted type.
        idleUntil(() -> {
            ListView list = music.findViewById(R.id.list);
            return list != null && adapterType.isInstance(list.getAdapter());
        });
        return music.findViewById(R.id.list);
    }

    /** Searches, taps row 1 (it must play that row's file), then long-presses it: No, then Yes. */
    void searchPlayAndSet(Harry_Fullscreen_Id_Music_List music, ListView list, String search, File expected) {
        ((EditText) music.findViewById(R.id.search)).setText(search);
        // Row 1 is read after filtering: for "ab" on the system list the rows are Ab and Abc, so
        // row 1 is Abc, while row 1 of the full list would be Ab; playing Abc.ogg shows the tap
        // reads the filtered row.
        list.performItemClick(null, 1, 1);
        assertEquals(DataSource.toDataSource(music, Uri.parse(expected.getPath())),
                shadowOf(Harry_Fullscreen_Id_Music_List.mediaPlayer).getDataSource());
        // With EMULATE set in setUp, a start in the wrong state would end in an error state, so
        // STARTED shows start came after a finished prepare.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Harry_Fullscreen_Id_Music_List.mediaPlayer).getState());
        View marked = list.getAdapter().getView(1, null, list);
        // A freshly built view for row 1 carries the mark colour, so the tap stored the filtered
        // position as the selected index.
        assertEquals(0xFFFFE082, ((ColorDrawable) marked.getBackground()).getColor());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        // No must close the dialog without writing any ringtone setting.
        assertNull(Settings.System.getString(music.getContentResolver(), Settings.System.RINGTONE));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        try (Cursor row = media.db.rawQuery("SELECT volume, _id, _size FROM audio WHERE _data = ? AND is_ringtone = 1",
                new String[]{expected.getPath()})) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(expected.length(), row.getLong(2));
            assertEquals("content://media/" + row.getString(0) + "/audio/media/" + row.getLong(1),
                    Settings.System.getString(music.getContentResolver(), Settings.System.RINGTONE));
        }
        assertEquals(music.getString(R.string.ring_changed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemRingtonesAreSortedSearchedPlayedAndSet() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // Titles go in out of order, all on the internal volume, with digits and both cases so the
        // sort order can be checked.
        for (String title : new String[]{"beep", "Abc", "1up", "Ab", "Zed"}) {
            media.addRingtone("internal", title, file(dir, title + ".ogg").getPath());
        }
        Harry_Fullscreen_Id_Music_List music = openMusicScreen();
        TabLayout tabs = music.findViewById(R.id.tablayout);
        assertEquals(music.getString(R.string.system), ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals(music.getString(R.string.external), ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());

        ListView list = shownList(music, RingtoneAdapter.class);
        // Digits, then upper case, then lower case; a shorter title first on a common prefix.
        assertEquals(List.of("1up", "Ab", "Abc", "Zed", "beep"), titles(list.getAdapter()));
        // One single-row cursor per ringtone, five in all, each closed: the screen looks up every
        // row by its own URI.
        assertEquals(5, media.rowCursors.size());
        for (Cursor path : media.rowCursors) assertTrue(path.isClosed());
        searchPlayAndSet(music, list, "ab", new File(dir, "Abc.ogg"));
        // After playing and setting, the list still shows only the rows that match the search.
        assertEquals(List.of("Ab", "Abc"), titles(list.getAdapter()));
    }

    @Test
    public void audioFilesAreFoundSortedSearchedPlayedAndSet() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // notes.txt and LOUD.MP3 both stay out of the list below, so only these lower-case audio
        // extensions are taken; sub/Abc.wav shows subfolders are searched and that titles drop the
        // folder.
        for (String name : new String[]{"x.aac", "b song.mp3", "sub/Abc.wav", "Ab.m4a", "9.3gp", "notes.txt", "LOUD.MP3"}) {
            file(root, name);
        }
        Harry_Fullscreen_Id_Music_List music = openMusicScreen();
        TabLayout tabs = music.findViewById(R.id.tablayout);
        ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();

        ListView list = shownList(music, SongListAdapter.class);
        // The order follows character codes as in the system list: 9, then upper case A, then
        // lower case b and x.
        assertEquals(List.of("9.3gp", "Ab.m4a", "Abc.wav", "b song.mp3", "x.aac"), titles(list.getAdapter()));
        // The search "ab" leaves Ab.m4a and Abc.wav, so row 1 must play the file inside sub.
        searchPlayAndSet(music, list, "ab", new File(root, "sub/Abc.wav"));
    }
}
