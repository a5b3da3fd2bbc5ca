/*
 * Shows the ringtone choices as two swipeable tabs, with pages supplied by RingtonePagerAdapter
 * and tab labels set on custom text views. A single static MediaPlayer is shared through this
 * class. It pauses when the screen leaves, resumes when it returns and is reset on back, so
 * playback started from elsewhere follows this screen. onCreate also starts loading an
 * interstitial ad, shows the set_ring_msg toast and finally sizes the headers and back button from
 * the screen size.
 */
package entertainment.photocallerscreen.id;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ringtone.adapter.RingtonePagerAdapter;
import app.ringtone.MusicAdListener;

import com.facebook.ads.InterstitialAd;

import mobileapp.photocallerid.photocallerscreen.R;

public class Harry_Fullscreen_Id_Music_List extends AppCompatActivity {

    public ViewPager viewPager;
    public RingtonePagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ImageView backButton;
    public TextView titleView;
    public LinearLayout headLayout,headLayout2;
    public Typeface typeface;

    /**
     * The player is static, so there is one per class rather than per instance. onCreate releases
     * it and replaces it with a new player each time.
     */
    public static MediaPlayer mediaPlayer;

    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harry_fullscreen_id_music_list);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        typeface = Typeface.createFromAsset(getAssets() , "montserrat.regular.ttf");

        if (mediaPlayer != null) {mediaPlayer.release();}
        mediaPlayer = new MediaPlayer();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new RingtonePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);
        headLayout = (LinearLayout) findViewById(R.id.head_lay);
        headLayout2 = (LinearLayout) findViewById(R.id.head_lay2);
        backButton = (ImageView) findViewById(R.id.back);

        titleView = (TextView) findViewById(R.id.title);

        // With the tab listener set below, this keeps the pager and tabs in step both ways:
        // swiping a page selects its tab, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Position 0 is labelled system and position 1 external; any further tab keeps whatever
        // text the inflated view already has.
        for(int i=0;i<tabLayout.getTabCount();i++)
        {
            LayoutInflater inflater = LayoutInflater.from(this);
            View custom = inflater.inflate(R.layout.harry_fullscreen_id_custom_tab, null);
            TextView tabOne = (TextView) custom;
            tabOne.setTypeface(typeface);
            tabOne.setTextSize(18);
            if(i==0)
            {
                tabOne.setText(R.string.system);
            }
            if(i==1)
            {
                tabOne.setText(R.string.external);
            }
            tabLayout.getTabAt(i).setCustomView(tabOne);
        }
        titleView.setTypeface(typeface);
        tabLayout.setOnTabSelectedListener(new TabSelectedListener());
        backButton.setOnClickListener(new BackClickListener());
        loadInterstitialAd();
        // The hint toast appears every time the activity is created, including after recreation.
        Toast.makeText(this,getString(R.string.set_ring_msg),Toast.LENGTH_SHORT).show();
        layoutViews();
    }

    /**
     * Static accessor for the ad created in loadInterstitialAd; it returns null until onCreate has
     * called that method.
     */
    public static InterstitialAd getInterstitialAd(Harry_Fullscreen_Id_Music_List list) {
        return list.interstitialAd;
    }

    public void loadInterstitialAd() {

        // The placement id comes from the fb_interstitial string and the listener gets this
        // activity; loading starts immediately.
        interstitialAd = new InterstitialAd(Harry_Fullscreen_Id_Music_List.this,getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new MusicAdListener(this));
        interstitialAd.loadAd();
    }




    @SuppressLint("NewApi")
    public void layoutViews() {
        int wd = getResources().getDisplayMetrics().widthPixels;
        int ht = getResources().getDisplayMetrics().heightPixels;
        // Both header layouts share one params object sized to 175/1920 of the screen height, for
        // example 116 px on a 1280 px tall screen.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ht * 175 / 1920);
        headLayout.setLayoutParams(lparams);
        headLayout2.setLayoutParams(lparams);

        // The back button is 100 × 100 on the 1080 × 1920 reference, so 66 × 66 px on a 720 × 1280
        // screen, with a 20 px left margin there.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wd * 100 / 1080, ht * 100 / 1920);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        int margin = wd * 30 / 1080;
        params.setMargins(margin, 0, 0, 0);
        backButton.setLayoutParams(params);
    }

    class BackClickListener implements View.OnClickListener {
        public void onClick(View v) {
            onBackPressed();
        }
    }

    class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        /**
         * Only a selected tab moves the pager, to the tab's position. The other two callbacks do
         * nothing.
         */
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }
    }

    @Override
    public void onBackPressed() {
        if (mediaPlayer != null) {mediaPlayer.reset();}
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // In this class the player is released only at the start of the next onCreate; pausing
        // here and resetting on back keep the same object alive.
        if (mediaPlayer != null) {mediaPlayer.pause();}
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mediaPlayer != null) {mediaPlayer.start();}
        super.onResume();
    }
}
