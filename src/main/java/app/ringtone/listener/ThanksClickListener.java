/*
 * Ends the exit flow from the thanks dialog: the listener holds both the dialog and the exit
 * activity it was built with, and closes them in that order.
 */
package app.ringtone.listener;

import android.app.Dialog;
import android.view.View;

import entertainment.photocallerscreen.SplashExit.CloseActivity;

/**
 * The thanks dialog's exit closes the dialog and the exit screen.
 */
public class ThanksClickListener implements View.OnClickListener {

    public final CloseActivity activity;
    public final Dialog dialog;

    public ThanksClickListener(CloseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first keeps the dialog's window from outliving the finishing activity it is
        // attached to.
        dialog.dismiss();
        activity.finish();
    }
}
