/*
 * Starts the app the way the launcher does, by resolving the manifest's launch intent to its
 * activity class. It then follows the timed hand-over from splash to home screen on the main
 * looper. A second test leaves the splash with back and checks that the timed step then starts
 * nothing.
 */
package entertainment.photocallerscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import entertainment.photocallerscreen.SplashExit.SplashActivity;
import entertainment.photocallerscreen.SplashExit.StartingActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mobileapp.photocallerid.photocallerscreen.R;

/** J1, and the README's start: the manifest's launcher runs until the home screen is up. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenHomeScreen() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The launcher activity comes from the package manager, not from a class name, so the test
        // follows whatever activity the manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(((ProgressBar) splash.findViewById(R.id.spin_kit)).getIndeterminateDrawable() instanceof c.b.a.a.a.c.n);

        // At 2900 ms of idle time the splash is still up; the next 100 ms, 3000 ms in all, reach
        // the step that starts the home screen and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The home screen is built from the intent the splash sent.
        StartingActivity home = Robolectric.buildActivity(StartingActivity.class, next).setup().get();
        assertTrue(home.findViewById(R.id.relative_start).isShown());
    }

    @Test
    public void splashLeftWithBackOpensNothingLater() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        // Three seconds of idle time pass the splash's delay, so any pending start would show up
        // here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
