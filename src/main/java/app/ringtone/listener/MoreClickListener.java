/*
 * Forwards a tap on More to the starting screen's openDeveloperPage; the listener holds only the
 * activity it was built with and keeps no other state.
 */
package app.ringtone.listener;

import android.view.View;

import entertainment.photocallerscreen.SplashExit.StartingActivity;

/**
 * More opens the developer's page.
 */
public class MoreClickListener implements View.OnClickListener {

    public final StartingActivity activity;

    public MoreClickListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openDeveloperPage();
    }
}
