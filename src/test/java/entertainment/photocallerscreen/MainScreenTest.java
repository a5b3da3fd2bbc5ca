/*
 * Opens the main screen and checks what it asks for on start, how it repeats permission and
 * overlay requests, and what its switch and volume dialog change. Permission answers go back
 * through answer(), which hands the activity the shadow's current grant states as the system
 * dialog's result. Tests set grants first, then call it, then compare the last recorded request
 * with the earlier one.
 */
package entertainment.photocallerscreen;

import static entertainment.photocallerscreen.Screens.open;
import static entertainment.photocallerscreen.Screens.phoneState;
import static entertainment.photocallerscreen.Screens.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Start_Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import mobileapp.photocallerid.photocallerscreen.R;

/** J4, J9 and J15: the main screen's switch, volume dialog and prompts. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Its shadow collects the activities and services started from the main screen.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainScreenAsksForWhatIsMissingAndWiresItsControls() {
        // With write-settings refused, the main screen also sends the user to that settings page.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        Harry_Fullscreen_Id_Start_Activity main = open(Harry_Fullscreen_Id_Start_Activity.class);
        List<String> prompts = new ArrayList<>();
        // Drains every started activity, because the prompts may come in any order; only their
        // actions are kept.
        for (Intent prompt; (prompt = shadowOf(app).getNextStartedActivity()) != null; ) prompts.add(prompt.getAction());
        assertTrue(prompts.containsAll(List.of(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.receive_msg)));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        // The screen's permissions field is exactly the list requested with code 100.
        assertArrayEquals(main.permissions, asked.requestedPermissions);
        // Each of these controls must have a click listener, or tapping it would do nothing.
        for (int id : new int[]{R.id.contact, R.id.preview, R.id.music, R.id.volume, R.id.change_video, R.id.cam,
                R.id.gall, R.id.cs, R.id.back}) {
            assertTrue(main.findViewById(id).hasOnClickListeners());
        }

        // The overlay is asked for again until it is granted.
        main.onActivityResult(Harry_Fullscreen_Id_Start_Activity.overlayRequestCode, Activity.RESULT_CANCELED, null);
        // While overlays are not allowed, a cancelled overlay result asks again; once allowed,
        // nothing is started.
        started(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        ShadowSettings.setCanDrawOverlays(true);
        main.onActivityResult(Harry_Fullscreen_Id_Start_Activity.overlayRequestCode, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The user answers the pending permission request; Android hands the answer back. */
    static void answer(Harry_Fullscreen_Id_Start_Activity main) {
        // Each result comes from checkSelfPermission, so it mirrors the grants and denials set on
        // the shadow application before the call.
        int[] results = new int[main.permissions.length];
        for (int i = 0; i < results.length; i++) results[i] = main.checkSelfPermission(main.permissions[i]);
        // These are the extra names Android's Activity reads when it dispatches a permission
        // result to onRequestPermissionsResult.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", main.permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Called by reflection because dispatchRequestPermissionsResult is not public API; code
        // 100 matches the screen's request.
        ReflectionHelpers.callInstanceMethod(main, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, 100), ReflectionHelpers.ClassParameter.from(Intent.class, answer));
    }

    @Test
    public void permissionsAreAskedAgainUntilGrantedOrRefusedForGood() {
        Harry_Fullscreen_Id_Start_Activity main = open(Harry_Fullscreen_Id_Start_Activity.class);
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(main.permissions);
        // Camera denied while a rationale may still be shown: the screen must ask again, so a new
        // request for the full list is recorded.
        shadowOf(app).denyPermissions("android.permission.CAMERA");
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.CAMERA", true);
        answer(main);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotSame(first, asked);
        assertArrayEquals(main.permissions, asked.requestedPermissions);

        shadowOf(app).grantPermissions("android.permission.CAMERA");
        answer(main);
        // With everything granted, no new request replaces the previous one.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());

        // Denied with "don't ask again": a request would be refused at once, over and over.
        shadowOf(app).denyPermissions("android.permission.CAMERA");
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.CAMERA", false);
        answer(main);
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void callerScreenSwitchFlipsPreferenceIconAndOverlay() {
        Harry_Fullscreen_Id_Start_Activity main = open(Harry_Fullscreen_Id_Start_Activity.class);
        ImageView toggle = main.findViewById(R.id.cs);
        // With no stored choice the switch shows on.
        assertEquals(R.drawable.toggle1_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        toggle.performClick();
        // Turning it off stores cs=false in the "CallerID" preferences and swaps the icon.
        assertFalse(app.getSharedPreferences("CallerID", Context.MODE_PRIVATE).getBoolean("cs", true));
        assertEquals(R.drawable.toggle1_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+919876543210");
        // With the switch off, a ringing call with a number starts no service.
        assertNull(shadowOf(app).getNextStartedService());

        toggle.performClick();
        assertTrue(app.getSharedPreferences("CallerID", Context.MODE_PRIVATE).getBoolean("cs", false));
        assertEquals(R.drawable.toggle1_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void volumeDialogShowsAndSetsRingAndMusicVolumes() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Volumes are set with no flags and no UI, so the dialog must read them back from
        // AudioManager.
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        open(Harry_Fullscreen_Id_Start_Activity.class).findViewById(R.id.volume).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar ring = dialog.findViewById(R.id.ring_seek);
        SeekBar music = dialog.findViewById(R.id.music_seek);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), ring.getMax());
        assertEquals(3, ring.getProgress());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), music.getMax());
        assertEquals(5, music.getProgress());

        // Moving each bar changes its stream's volume straight away, with no confirm step.
        ring.setProgress(6);
        music.setProgress(2);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
