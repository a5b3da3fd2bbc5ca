/*
 * Makes a button act like the system back key: any tap on its view calls the held start activity's
 * onBackPressed.
 */
package app.ringtone;

import android.view.View;

import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Start_Activity;

public class BackListener implements View.OnClickListener {

    public final Harry_Fullscreen_Id_Start_Activity activity;

    public BackListener(Harry_Fullscreen_Id_Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
