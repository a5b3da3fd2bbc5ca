/*
 * Drives the home screen and the exit screen by clicking their views and checking the intents,
 * permission requests, preference and dialogs they produce. The home tests read the "gm"
 * preference through gm() after each open. The exit tests open the exit screen directly, and the
 * rating test makes Robolectric refuse activities that nothing resolves.
 */
package entertainment.photocallerscreen;

import static entertainment.photocallerscreen.Screens.open;
import static entertainment.photocallerscreen.Screens.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import entertainment.photocallerscreen.SplashExit.CloseActivity;
import entertainment.photocallerscreen.SplashExit.StartingActivity;
import entertainment.photocallerscreen.callservice.Harry_Fullscreen_Id_Always_On;
import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Start_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mobileapp.photocallerid.photocallerscreen.R;

/** J2 and J3: the home screen and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndExitTest {

    /**
     * The Play Store page of this package, expected both as the rate link and as the shared text.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=mobileapp.photocallerid.photocallerscreen";

    /**
     * Gives "" until the home screen writes a value, so a match on "1" or "0" shows the home
     * screen wrote it.
     */
    String gm() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mobileapp.photocallerid.photocallerscreen",
                Context.MODE_PRIVATE).getString("gm", "");
    }

    @Test
    public void homeScreenControlsLeadToTheirScreens() {
        StartingActivity home = open(StartingActivity.class);
        // With neither storage permission granted, both are asked for in one request with code 1.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                asked.requestedPermissions);
        // A network is available by default here, so the home screen stores "1".
        assertEquals("1", gm());

        home.findViewById(R.id.relative_start).performClick();
        started(Harry_Fullscreen_Id_Start_Activity.class.getName());
        // Start both opens the main screen and starts the always-on service.
        assertEquals(Harry_Fullscreen_Id_Always_On.class.getName(),
                shadowOf(home).getNextStartedService().getComponent().getClassName());

        home.findViewById(R.id.relative_rate).performClick();
        assertEquals(Uri.parse(STORE), started(Intent.ACTION_VIEW).getData());

        home.findViewById(R.id.relative_share).performClick();
        Intent share = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.relative_more).performClick();
        assertTrue(started(Intent.ACTION_VIEW).getData().toString().startsWith("https://play.google.com/store/apps/developer?id="));

        home.findViewById(R.id.relative_privacy).performClick();
        assertEquals(Uri.parse(home.getString(R.string.privacy_policy_url)), started(Intent.ACTION_VIEW).getData());

        // Back from home opens the exit screen and finishes home.
        home.onBackPressed();
        started(CloseActivity.class.getName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void storageIsAskedOnlyWhereMissingAndGmWaitsForANetwork() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The default network is kept so it can be restored before the second open.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartingActivity home = open(StartingActivity.class);
        // Write storage is already granted, so only read storage is requested.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // With no active network the preference is "0".
        assertEquals("0", gm());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        home = open(StartingActivity.class);
        // With both permissions granted, no request is made at all.
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertEquals("1", gm());
    }

    @Test
    public void exitScreenAsksThenThanksAndCloses() {
        CloseActivity exit = open(CloseActivity.class);
        View dialog = exit.findViewById(R.id.exit_dialog);
        // The exit question starts hidden; back shows it instead of finishing, and "no" hides it
        // again.
        assertEquals(View.GONE, dialog.getVisibility());
        exit.onBackPressed();
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.txt_no).performClick();
        assertEquals(View.GONE, dialog.getVisibility());

        exit.onBackPressed();
        exit.findViewById(R.id.txt_exit).performClick();
        // Exit shows a thanks dialog, and its button both closes the dialog and finishes the
        // screen.
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        thanks.findViewById(R.id.tvExit).performClick();
        assertFalse(thanks.isShowing());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void rateOpensTheMarketOrSaysNoneAnswers() {
        CloseActivity exit = open(CloseActivity.class);
        // From here startActivity fails for an intent that no activity resolves, so the first rate
        // click finds no market app and shows the toast.
        shadowOf(exit.getApplication()).checkActivities(true);
        exit.findViewById(R.id.txt_rate).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + exit.getPackageName()));
        // Once a resolver exists for the market Uri, the same click starts it.
        shadowOf(exit.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        exit.findViewById(R.id.txt_rate).performClick();
        assertEquals(market.getData(), started(Intent.ACTION_VIEW).getData());
    }
}
