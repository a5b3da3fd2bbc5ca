/*
 * Turns a tap on Privacy into a VIEW intent for the address kept in the app's string resources,
 * started from the held starting activity.
 */
package app.ringtone.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import entertainment.photocallerscreen.SplashExit.StartingActivity;

import mobileapp.photocallerid.photocallerscreen.R;

/**
 * Privacy opens the privacy-policy page.
 */
public class PrivacyClickListener implements View.OnClickListener {

    public final StartingActivity activity;

    public PrivacyClickListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // getString reads the address at tap time, so the resource for the current locale is the
        // one used.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}
