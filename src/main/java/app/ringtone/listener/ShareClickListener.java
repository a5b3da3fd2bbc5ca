/*
 * Builds a SEND intent of plain text whose body is the store page address made from the running
 * package name, and shows it in a system chooser titled Share.
 */
package app.ringtone.listener;

import android.content.Intent;
import android.view.View;

import entertainment.photocallerscreen.SplashExit.StartingActivity;

/**
 * Share opens a chooser for a plain-text message that carries the app's store link.
 */
public class ShareClickListener implements View.OnClickListener {

    public final StartingActivity activity;

    public ShareClickListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // getPackageName gives the installed application id, so the link follows the id of the
        // build that runs.
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // The chooser lists the apps each time, even when the user set a default app for sending
        // text.
        activity.startActivity(Intent.createChooser(share, "Share"));
    }
}
