/*
 * An exit screen that starts loading an interstitial ad as soon as it is created and shows an exit
 * panel when Back is pressed. onCreate sets the ad unit and listener, begins the load, and
 * connects the exit, rate and no buttons to listener objects that each receive this activity.
 * showInterstitial, showThanksDialog and openMarket are public, so those objects can reach them
 * through that reference.
 */
package entertainment.photocallerscreen.SplashExit;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.ringtone.listener.AdListener;
import app.ringtone.listener.ExitClickListener;
import app.ringtone.listener.NoClickListener;
import app.ringtone.listener.RateClickListener;
import app.ringtone.listener.ThanksClickListener;

import app.ringtone.listener.callback.BackPressHandler;

import mobileapp.photocallerid.photocallerscreen.R;

public class CloseActivity extends AppCompatActivity implements BackPressHandler {

    public InterstitialAd interstitialAd;
    public FrameLayout exitDialog;
    public ImageView noButton;
    public ImageView exitButton;
    public ImageView rateButton;

    @Override
    public void onBackPressed() {
        // Back does not close the activity; it only makes exit_dialog visible, so leaving depends
        // on the panel's buttons.
        exitDialog.setVisibility(View.VISIBLE);
    }

    public void showInterstitial() {
        // Does nothing until the load has finished, so an ad that has not arrived yet is skipped
        // rather than waited for.
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
    }

    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close);

        // The ad object needs its unit id and listener before loadInterstitial runs, because that
        // method uses interstitialAd without checking it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener(this));
        loadInterstitial();

        exitButton = (ImageView) findViewById(R.id.txt_exit);
        noButton = (ImageView) findViewById(R.id.txt_no);
        rateButton = (ImageView) findViewById(R.id.txt_rate);
        exitDialog = (FrameLayout) findViewById(R.id.exit_dialog);

        exitButton.setOnClickListener(new ExitClickListener(this));
        rateButton.setOnClickListener(new RateClickListener(this));
        noButton.setOnClickListener(new NoClickListener(this));
    }

    public void showThanksDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_thanks);
        // Because the dialog is not cancelable, Back and outside touches do not close it; only the
        // tvExit listener can act on it.
        dialog.setCancelable(false);

        TextView done = (TextView) dialog.findViewById(R.id.tvExit);

        dialog.show();
        done.setOnClickListener(new ThanksClickListener(this, dialog));
    }

    public void openMarket() {
        // The market scheme is handled only by a store app. If no such app is installed,
        // startActivity throws ActivityNotFoundException and a toast is shown instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

}
