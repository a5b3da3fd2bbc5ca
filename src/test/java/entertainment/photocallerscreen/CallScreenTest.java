/*
 * Robolectric tests with native graphics for the call path. setUp stores an all-callers picture in
 * the CallerID preferences, an own picture for 9876543210 in set_screen and a contact with name,
 * number and photo served by FakeContacts; ring then sends a ringing broadcast and builds the
 * overlay service the receiver started. Checks read the static fields in AppState, the views added
 * to the window manager and the queues of started and stopped services, taking one queue entry at
 * a time, so the order of those reads matters.
 */
package entertainment.photocallerscreen;

import static entertainment.photocallerscreen.Screens.phoneState;
import static entertainment.photocallerscreen.Screens.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.ringtone.AppState;
import app.ringtone.database.ScreenDatabaseHelper;

import entertainment.photocallerscreen.callservice.Harry_Fullscreen_Id_Always_On;
import entertainment.photocallerscreen.callservice.Harry_Fullscreen_Id_Display_Service;
import entertainment.photocallerscreen.callservice.Harry_Fullscreen_Id_Start_Sevice;
import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Start_Activity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import mobileapp.photocallerid.photocallerscreen.R;

/** J12 to J14: the incoming-call overlay, the end of the call and the keep-alive service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallScreenTest {

    final Application app = RuntimeEnvironment.getApplication();
    final File storage = Environment.getExternalStorageDirectory();
    File allCallers;
    File own;

    @Before
    public void setUp() throws Exception {
        // The pictures differ in size so the shown background can tell which was loaded: a width
        // of 120 means own.
        allCallers = picture(new File(storage, "all.jpg"), 160, 90);
        own = picture(new File(storage, "own.jpg"), 120, 160);
        // commit writes at once, so the path is saved before any call rings.
        app.getSharedPreferences("CallerID", Context.MODE_PRIVATE).edit().putString("image_url", allCallers.getPath()).commit();
        try (ScreenDatabaseHelper db = new ScreenDatabaseHelper(app)) {
            // The number is stored as its last ten characters, the form an incoming number is cut
            // to: +919876543210 becomes 9876543210.
            db.insertScreen("9876543210", "100", own.getPath());
        }
        FakeContacts.name = "Asha";
        FakeContacts.number = "+919876543210";
        FakeContacts.photo = Files.readAllBytes(picture(new File(storage, "photo.png"), 30, 30).toPath());
        // FakeContacts is given its static name, number and photo before it is registered, so the
        // first lookup already sees them.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
    }

    /** A ringing call from this number: the overlay service that the receiver started, started as Android does. */
    ServiceController<Harry_Fullscreen_Id_Display_Service> ring(String number) {
        // The call state is set on TelephonyManager as well, so code reading it instead of the
        // broadcast sees the same ringing number.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(Harry_Fullscreen_Id_Display_Service.class.getName(), started.getComponent().getClassName());
        // Building from the started intent hands the service the receiver's extras; startCommand
        // passes flags 0 and start id 1.
        return Robolectric.buildService(Harry_Fullscreen_Id_Display_Service.class, started).create().startCommand(0, 1);
    }

    static List<View> overlays() {
        // The views added to the window manager and not yet removed, which for these tests are the
        // overlays.
        return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class))).getViews();
    }

    static void stopped() {
        // Takes the next entry of the stopped-services queue, so each call checks one stop.
        assertEquals(Harry_Fullscreen_Id_Display_Service.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void ringingCallShowsTheCallerOverItsOwnPhotoUntilAnswered() throws Exception {
        // Brightness 80 before the call must be saved and then raised to 255 while the overlay
        // shows.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 80);
        ServiceController<Harry_Fullscreen_Id_Display_Service> overlay = ring("+919876543210");
        // The number matched set_screen, so the own picture replaced the all-callers one.
        assertEquals(own.getPath(), AppState.selectedPath);
        // Width 30 is the contact photo's size, so the thumbnail came from the contact.
        assertEquals(30, AppState.thumbnail.getWidth());
        Harry_Fullscreen_Id_Display_Service service = overlay.get();
        assertEquals(List.of(service.overlayView), overlays());
        assertEquals("+919876543210", ((TextView) service.overlayView.findViewById(R.id.c_num)).getText().toString());
        assertEquals("Asha", ((TextView) service.overlayView.findViewById(R.id.c_name)).getText().toString());
        assertNotNull(service.contactImage.getDrawable());
        Bitmap blurred = ((android.graphics.drawable.BitmapDrawable) service.backgroundView.getBackground()).getBitmap();
        // 6x8 keeps own's 120x160 shape at a twentieth of its size.
        assertEquals(6, blurred.getWidth());
        assertEquals(8, blurred.getHeight());
        // The full picture is set later than the blurred one, so the test waits until the drawable
        // is 120 wide.
        Screens.idleUntil(() -> service.backgroundView.getDrawable() != null
                && service.backgroundView.getDrawable().getIntrinsicWidth() == 120);
        assertEquals(80, AppState.savedBrightness);
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        service.acceptButton.performClick();
        // Accepting stops the overlay service by itself.
        stopped();
        overlay.destroy();
        assertTrue(overlays().isEmpty());
        // The call's end no longer reaches the destroyed overlay's listener.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // An idle state after destroy must stop nothing, so no listener outlives the destroyed
        // overlay.
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void unknownCallerGetsTheAllCallersPhotoAndIdleRemovesTheOverlay() {
        ServiceController<Harry_Fullscreen_Id_Display_Service> overlay = ring("+915550001111");
        // No set_screen entry matched, so the path stays the all-callers one from the preferences.
        assertEquals(allCallers.getPath(), AppState.selectedPath);
        assertEquals(app.getString(R.string.unknown), AppState.callerName);
        Bitmap contact = BitmapFactory.decodeResource(app.getResources(), R.mipmap.contact);
        // With no contact for the number, the thumbnail has the default contact image's width.
        assertEquals(contact.getWidth(), AppState.thumbnail.getWidth());
        assertEquals(1, overlays().size());

        // Only the telephony state changes here, with no broadcast, and that alone stops the
        // overlay.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        stopped();
    }

    /** The phone's call service: counts the calls it is asked to end. */
    @Implements(TelecomManager.class)
    public static class CallEnder extends ShadowTelecomManager {
        /**
         * Static so the shadow's count can be read from the test; each test that uses it sets it
         * to 0 first.
         */
        static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    @Test
    @Config(shadows = CallEnder.class)
    public void blockListedNumberIsDeclinedAtOnce() {
        try (ScreenDatabaseHelper db = new ScreenDatabaseHelper(app)) {
            // The block-list number uses the same ten-character form as set_screen.
            db.getWritableDatabase().execSQL("INSERT INTO block_list (number) VALUES (?)", new Object[]{"9876543210"});
        }
        CallEnder.ended = 0;
        // The overlay service still starts, and it stops after ending the call once.
        ring("+919876543210");
        stopped();
        assertEquals(1, CallEnder.ended);
    }

    @Test
    public void answeredOrEndedCallStopsTheOverlayAndRestoresBrightness() {
        for (String state : new String[]{TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE}) {
            // Each state starts from a saved brightness of 42 and a current brightness of 255, so
            // the restore is seen apart from the earlier value.
            AppState.savedBrightness = 42;
            Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
            phoneState(state, null);
            stopped();
            assertEquals(42, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
            // A call answered or ended must not start another service.
            assertNull(shadowOf(app).getNextStartedService());
        }
    }

    @Test
    public void keepAliveLaunchesEveryTwelveSecondsWhileTheMainScreenIsHidden() {
        // The keep-alive service only launches while this static flag says the main screen is
        // hidden.
        Harry_Fullscreen_Id_Start_Activity.isActivityVisible = false;
        ServiceController<Harry_Fullscreen_Id_Always_On> keepAlive =
                Robolectric.buildService(Harry_Fullscreen_Id_Always_On.class).create().startCommand(0, 1);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(Harry_Fullscreen_Id_Start_Sevice.class.getName(), launch.getComponent().getClassName());
        // The launched activity finishes itself during its first setup.
        assertTrue(Robolectric.buildActivity(Harry_Fullscreen_Id_Start_Sevice.class, launch).setup().get().isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11900));
        // At 11.9 s nothing more has launched; the extra 100 ms reaches the 12 s mark and the next
        // launch.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertNotNull(shadowOf(app).getNextStartedActivity());

        Harry_Fullscreen_Id_Start_Activity.isActivityVisible = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // With the main screen marked visible, a full 12 s period launches nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Removing the task starts the keep-alive service again, so it outlives the closed screen.
        keepAlive.get().onTaskRemoved(null);
        assertEquals(Harry_Fullscreen_Id_Always_On.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
