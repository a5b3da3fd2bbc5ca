/*
 * Finds audio files anywhere on external storage and lists them. Tapping a file plays it, and
 * long-pressing it opens a dialog that can make it the phone ringtone. onCreateView sets up the
 * views and starts ScanSongsTask. That task walks storage on a worker thread into songs, then
 * sorts the list and builds the SongListAdapter on the main thread. Taps index into songs by
 * position, and search text goes to the adapter's filter. Playback uses the media player held
 * statically by the music list activity, and setRingtone registers the file with the media store
 * before making it the default ringtone.
 */
package app.ringtone;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ringtone.adapter.SongListAdapter;
import app.ringtone.model.RingtoneItem;

import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Music_List;

import mobileapp.photocallerid.photocallerscreen.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class RingtoneListFragment  extends Fragment {

    //=====Glogal====

    public EditText searchField;
    public ImageView searchIcon;
    /**
     * Sort order for SongNameComparator: digits, then upper case, then lower case; any other
     * character gets index -1 and sorts before all of these.
     */
    public String charOrder = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";


    /**
     * Loaded once in onCreateView and reused for the search field and the ringtone dialog title.
     */
    public Typeface typeface;

    public ListView listView;

    /**
     * Filled by scanDirectory during the background scan; the click handlers look songs up here by
     * list position.
     */
    public ArrayList<RingtoneItem> songs = new ArrayList<RingtoneItem>();
    /**
     * Stays null until the scan finishes, because it is created only in
     * ScanSongsTask.onPostExecute.
     */
    public SongListAdapter adapter;

    /**
     * Shown for the whole scan and not cancelable, so the user waits until the list is built.
     */
    public ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.harry_fullscreen_id_list_fragment, container, false);

        // The selection is static on the adapter, so without this reset a previous fragment's
        // selected row would carry over.
        SongListAdapter.selectedIndex = -1;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        listView = (ListView) view.findViewById(R.id.list);
        searchField = (EditText) view.findViewById(R.id.search);
        searchIcon = (ImageView) view.findViewById(R.id.search_img);

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "montserrat.regular.ttf");
        searchField.setTypeface(typeface);


        // Sizes scale from a 1080x1920 reference screen with truncating integer division; on
        // 720x1280 the icon is 720*50/1080 = 33 by 1280*52/1920 = 34 pixels.
        int wid = (getResources().getDisplayMetrics().widthPixels * 50 / 1080);
        int hei = (getResources().getDisplayMetrics().heightPixels * 52 / 1920);

        RelativeLayout.LayoutParams logoparam = new RelativeLayout.LayoutParams(wid, hei);
        logoparam.addRule(RelativeLayout.CENTER_VERTICAL);
        // Left margin is 30/1080 of the width, for example 20 pixels on a 720-wide screen.
        logoparam.setMargins((getResources().getDisplayMetrics().widthPixels * 30 / 1080), 0, 0, 0);
        searchIcon.setLayoutParams(logoparam);

        // songs is a field, so it is emptied before the rescan; otherwise a recreated view would
        // list every file twice.
        songs.clear();

        searchField.addTextChangedListener(new SearchTextWatcher());
        // The scan runs asynchronously, so the list has no adapter and no rows until it completes.
        new ScanSongsTask().execute();
        listView.setOnItemClickListener(new SongClickListener());
        listView.setOnItemLongClickListener(new SongLongClickListener());

        return view;
    }


    /**
     * Depth-first recursive walk that adds each file whose name ends in one of five audio
     * extensions. Matching is case sensitive, so "SONG.MP3" is not listed.
     */
    public void scanDirectory(File directory) {
        File[] flist = directory.listFiles();
        // Unreadable directories yield no listing
        if (flist == null) {
            return;
        }
        for (File file : flist) {
            if (file.isDirectory()) {
                scanDirectory(file);
            } else {

                // The conditions are joined by OR, so any regular file passes on to the extension
                // test.
                if (file.isFile() || file.canRead() ||
                        file.getTotalSpace() > 0) {
                    if ((file.getName().endsWith(".mp3") || file.getName().endsWith(".m4a") || file.getName().endsWith(".3gp") || file.getName().endsWith(".wav") || file.getName().endsWith(".aac"))) {

                        // Keeps the bare file name as the title and the absolute path that
                        // playback and setRingtone use later.
                        songs.add(new RingtoneItem(file.getName(), file.getAbsolutePath()));
                    }
                }
            }
        }
    }

    /**
     * A tap plays the chosen song from the start, records its position in the adapter's static
     * selectedIndex, and redraws the list.
     */
    class SongClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
            SongListAdapter.selectedIndex = position;

            try {
                // reset returns the shared player to idle, so a new source can be set even while
                // another song is playing.
                Harry_Fullscreen_Id_Music_List.mediaPlayer.reset();
                Harry_Fullscreen_Id_Music_List.mediaPlayer.setDataSource(getActivity(),
                        Uri.parse(songs.get(position).path));
                // prepare is synchronous and runs on the main thread; any exception from these
                // calls is caught, so an unplayable file leaves the player silent but the list is
                // still redrawn.
                Harry_Fullscreen_Id_Music_List.mediaPlayer.prepare();
                Harry_Fullscreen_Id_Music_List.mediaPlayer.start();

            } catch (Exception e) {
                e.toString();
            }

            RingtoneListFragment.this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Raw Comparator that casts both arguments to RingtoneItem.
     */
    class SongNameComparator implements Comparator {
        // Orders names by each character's position in charOrder, shorter name first on a common prefix
        public int compare(Object o1, Object o2) {
            RingtoneItem song1 = (RingtoneItem) o1;
            RingtoneItem song2 = (RingtoneItem) o2;

            int commonLength = Math.min(song1.title.length(), song2.title.length());

            int result = 0, i = 0, cindex1 = 0, cindex2 = 0;

            while (i < commonLength && result == 0) {
                // Characters outside charOrder all map to -1, so two names that differ only in
                // such characters compare as equal.
                cindex1 = charOrder.indexOf(song1.title.charAt(i));
                cindex2 = charOrder.indexOf(song2.title.charAt(i));
                i++;
                // The loop stops at the first differing character. For "a1" against "aB", the
                // indices 1 - 11 give -10, so "a1" comes first.
                result = cindex1 - cindex2;
            }
            // When the shared prefix matches, length decides: "abc" against "ab" gives 3 - 2 = 1,
            // so the shorter name comes first.
            if (result == 0 && song1.title.length() != song2.title.length()) {
                result = song1.title.length() - song2.title.length();
            }

            if (result == 0) result = cindex1 - cindex2;
            return result;
        }
    }

    class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // After each edit, the whole field text, lowercased in the default locale, is passed
            // to the adapter's filter.
            CharSequence filterText = searchField.getText();
            adapter.filter(filterText.toString().toLowerCase(Locale.getDefault()));
        }
    }

    /**
     * A long press stops playback and opens a dialog offering to make the pressed song the
     * ringtone. Returning true consumes the press, so the tap handler does not also run.
     */
    class SongLongClickListener implements AdapterView.OnItemLongClickListener {
        public boolean onItemLongClick(AdapterView<?> adapter, View v, int position, long arg3) {
            Harry_Fullscreen_Id_Music_List.mediaPlayer.reset();
            final String songPath = songs.get(position).path;

            final Dialog alertDialog = new Dialog(getActivity());
            // The transparent window background and the missing title let the custom layout supply
            // the whole look; requestWindowFeature has to come before setContentView.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.harry_fullscreen_id_set_ringtone);

            LinearLayout main = (LinearLayout) alertDialog.findViewById(R.id.mainLay);

            // The dialog body is 960/1080 of the width by 388/1920 of the height, for example 640
            // by 258 pixels on 720x1280.
            int w = (getResources().getDisplayMetrics().widthPixels * 960 / 1080);
            int h = (getResources().getDisplayMetrics().heightPixels * 388 / 1920);

            LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams(w, h);
            main.setLayoutParams(mainParam);

            final ImageView ring_btn = (ImageView) alertDialog.findViewById(R.id.yes);
            final ImageView cancel_dialog_btn = (ImageView) alertDialog.findViewById(R.id.no);

            TextView title = alertDialog.findViewById(R.id.title);
            title.setTypeface(typeface);

            // Each button is 225/1080 by 90/1920 of the screen (150 by 60 on 720x1280); only the
            // cancel button gets a right margin of 40/1080 of the width.
            LinearLayout.LayoutParams cancel = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 225 / 1080), (getResources().getDisplayMetrics().heightPixels * 90 / 1920));
            cancel.setMargins(0, 0, (getResources().getDisplayMetrics().widthPixels * 40 / 1080), 0);

            cancel_dialog_btn.setLayoutParams(cancel);

            LinearLayout.LayoutParams ringParams = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 225 / 1080), (getResources().getDisplayMetrics().heightPixels * 90 / 1920));
            ring_btn.setLayoutParams(ringParams);

            // The yes button sets this song as ringtone and then closes the dialog; the no button
            // only closes it.
            ring_btn.setOnClickListener(new SetRingtoneListener(RingtoneListFragment.this, songPath, alertDialog));

            cancel_dialog_btn.setOnClickListener(new DismissDialogListener(RingtoneListFragment.this, alertDialog));

            alertDialog.show();
            return true;
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker, so
     * sorting and adapter creation happen only after the whole walk has finished.
     */
    class ScanSongsTask extends AsyncTask {
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The walk starts at the root of external storage and needs read access; folders whose
            // listing comes back null are skipped.
            scanDirectory(Environment.getExternalStorageDirectory());
            return null;
        }

        protected void onPostExecute(Object o) {
            // Sorting before the adapter is built makes the list appear in charOrder order from
            // the start.
            Collections.sort(songs, new SongNameComparator());
            progressDialog.dismiss();
            adapter = new SongListAdapter(getActivity(), songs);
            listView.setAdapter(adapter);
            super.onPostExecute(o);
        }
    }

    public void setRingtone(String path) {

        // The title is the file name without its folder and last extension: "Music/my.song.mp3"
        // gives "my.song".
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        String title = fileName.substring(0, fileName.lastIndexOf("."));
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // The MIME type is the same for every extension. The flags mark the entry as a ringtone
        // and not as notification, alarm or music.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        try {
            Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(path);
            // Any existing media store row for this path is deleted first, so the insert does not
            // create a second entry for the same file.
            getActivity().getContentResolver().delete(contentUri, "_data=?", new String[]{path});
            Uri newUri = getActivity().getContentResolver().insert(contentUri, values);
            Log.e("", "=====Enter ====" + newUri);
            // Changing the default ringtone needs permission to write system settings; any failure
            // in this block is only logged, and no toast appears.
            RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(getActivity(), getActivity().getString(R.string.ring_changed), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("", "Error" + e.getMessage());
        }

    }


}
