/*
 * The home screen reached after the splash. It loads an interstitial, asks on Android 6 and later
 * for the storage permissions not yet granted, and moves a "gm" preference through its states. It
 * also connects five layouts to listener objects that receive this activity. The public methods
 * that open store pages are there for those listeners to call, and Back goes to CloseActivity.
 */
package entertainment.photocallerscreen.SplashExit;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.ringtone.listener.MoreClickListener;
import app.ringtone.listener.PrivacyClickListener;
import app.ringtone.listener.ShareClickListener;
import app.ringtone.listener.StartAdListener;
import app.ringtone.listener.StartClickListener;
import app.ringtone.listener.StartRateClickListener;

import app.ringtone.listener.callback.BackPressHandler;

import java.util.ArrayList;
import java.util.List;

import mobileapp.photocallerid.photocallerscreen.R;

public class StartingActivity extends AppCompatActivity implements BackPressHandler {

    public RelativeLayout startLayout;
    public RelativeLayout shareLayout;
    public RelativeLayout moreLayout;
    public RelativeLayout rateLayout;
    public RelativeLayout privacyLayout;

    public InterstitialAd interstitialAd;

    public void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_starting);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new StartAdListener(this));
        loadAd();

        // Runtime permission requests apply only from API 23. On older versions the permissions
        // are granted at install, so this block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheckWrite = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            int permissionCheckRead = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            // Only permissions that are still missing are requested, and all of them go in a
            // single request with request code 1. If both are granted, no request is made.
            List<String> listPermissionsNeeded = new ArrayList<>();

            if (permissionCheckWrite != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionCheckRead != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            if (!listPermissionsNeeded.isEmpty())
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
        }

        SharedPreferences.Editor editor;
        // gm goes from "" to "0" on the first launch, and from "0" to "1" on any launch with a
        // network. A first launch with no network ends at "0" and becomes "1" on a later online
        // launch; after that it stays "1".
        String gm = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("gm", "");

        SharedPreferences prefs = getSharedPreferences(getPackageName(),
                MODE_PRIVATE);

        if (prefs.getString("gm", "").equals("")) {
            editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();

            // Reading the value again after commit, which writes synchronously, lets the network
            // check below see "0" on the first launch.
            gm = prefs.getString("gm", "");

        }
        if (isNetworkAvailable()) {
            try {
                if (gm.equals("0")) {
                    editor = prefs.edit();
                    editor.putString("gm", "1");
                    editor.commit();
                }
            } catch (Exception e2) {
            }

        }

        startLayout = (RelativeLayout) findViewById(R.id.relative_start);
        privacyLayout = (RelativeLayout) findViewById(R.id.relative_privacy);
        moreLayout = (RelativeLayout) findViewById(R.id.relative_more);
        rateLayout = (RelativeLayout) findViewById(R.id.relative_rate);
        shareLayout = (RelativeLayout) findViewById(R.id.relative_share);

        startLayout.setOnClickListener(new StartClickListener(this));
        rateLayout.setOnClickListener(new StartRateClickListener(this));
        shareLayout.setOnClickListener(new ShareClickListener(this));
        moreLayout.setOnClickListener(new MoreClickListener(this));
        privacyLayout.setOnClickListener(new PrivacyClickListener(this));
    }

    /**
     * A network that is still connecting counts as available. When there is no active network,
     * getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void openDeveloperPage() {
        Intent goToMarket = new Intent("android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio"));
        // NO_HISTORY keeps the store page off the history stack, and MULTIPLE_TASK with
        // NEW_DOCUMENT opens it as its own task. If no activity accepts the flagged intent, the
        // catch retries a plain one, and that second call is not guarded.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {

            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio")));
        }
    }

    public final void openStorePage() {
        startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
    }

    /**
     * A static entry point that just forwards to openStorePage on the given instance.
     */
    public static void rateApp(StartingActivity startActivity) {
        startActivity.openStorePage();
    }

    @Override
    public void onBackPressed() {
        // Starting CloseActivity before this one finishes means Back leads to the exit screen
        // instead of straight out of the app.
        startActivity(new Intent(this, CloseActivity.class));
        super.onBackPressed();
        finish();
    }

}
