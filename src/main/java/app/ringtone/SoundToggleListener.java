/*
 * Flips a boolean preference stored under key "cs" on each click and swaps the toggle image to
 * match. A missing value counts as on, so the first click turns it off.
 */
package app.ringtone;

import android.view.View;
import android.widget.ImageView;

import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Start_Activity;

import mobileapp.photocallerid.photocallerscreen.R;

public class SoundToggleListener implements View.OnClickListener {

    public final Harry_Fullscreen_Id_Start_Activity activity;

    public SoundToggleListener(Harry_Fullscreen_Id_Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The value is read from preferences on every click instead of using the field, and is
        // then cached in the activity's toggleOn.
        activity.toggleOn = activity.prefs.getBoolean("cs", true);
        if (activity.toggleOn) {
            Harry_Fullscreen_Id_Start_Activity.prefsEditor.putBoolean("cs", false);
            // commit writes synchronously, so the new value is stored before the next click reads
            // it.
            Harry_Fullscreen_Id_Start_Activity.prefsEditor.commit();
            activity.toggleButton.setImageResource(R.drawable.toggle1_off);
        } else {
            Harry_Fullscreen_Id_Start_Activity.prefsEditor.putBoolean("cs", true);
            Harry_Fullscreen_Id_Start_Activity.prefsEditor.commit();
            activity.toggleButton.setImageResource(R.drawable.toggle1_on);
        }
    }
}
