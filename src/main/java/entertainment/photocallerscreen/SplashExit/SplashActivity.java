/*
 * A full-screen splash that starts loading an interstitial and waits 3000 ms. DelayedStartTask
 * then opens StartingActivity, shows the ad if it has loaded, and finishes the splash. onDestroy
 * cancels the pending task, so a splash that is left early does not launch anything.
 */
package entertainment.photocallerscreen.SplashExit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import c.b.a.a.a.c.n;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.ringtone.listener.SplashAdListener;

import mobileapp.photocallerid.photocallerscreen.R;

public class SplashActivity extends Activity {

    public InterstitialAd interstitialAd;
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and full-screen flags have to be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new SplashAdListener(this));

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.spin_kit);
        progressBar.setIndeterminateDrawable(new n());

        loadAd();


        // Runs once after 3000 ms, unless the splash is left first. The ad shows only if it loaded
        // within that time, otherwise it is skipped.
        handler.postDelayed(new DelayedStartTask(), 3000);

    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback on this handler, including DelayedStartTask,
        // so it cannot start StartingActivity after this activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
    }

    public void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    class DelayedStartTask implements Runnable
    {
        public DelayedStartTask()
        {
        }

        @Override
        public void run()
        {
            // The next screen starts first and the ad is shown over it. finish then removes the
            // splash, so Back from StartingActivity does not return here.
            startActivity(new Intent(SplashActivity.this, StartingActivity.class));
            showAd();
            finish();
        }
    }

}
