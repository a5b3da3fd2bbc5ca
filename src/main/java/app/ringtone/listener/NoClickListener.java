/*
 * Hides the exit screen's dialog view on No by setting it GONE, which also frees its layout space,
 * while the activity stays open.
 */
package app.ringtone.listener;

import android.view.View;

import entertainment.photocallerscreen.SplashExit.CloseActivity;

/**
 * No hides the exit dialog.
 */
public class NoClickListener implements View.OnClickListener {

    public final CloseActivity activity;

    public NoClickListener(CloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.setVisibility(View.GONE);
    }
}
