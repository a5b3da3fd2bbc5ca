/*
 * Shows a full-screen mock of an incoming call with placeholder number and name texts, a fixed
 * caller photo and a shaking accept button. The phone's default ringtone loops while the screen is
 * visible. The background combines two sources: ImageLoader draws the saved image from the
 * "image_url" preference as the view's content, and blurBitmap supplies a blurred copy of the same
 * file, or of preimg, as its background drawable. The lifecycle overrides keep the ringtone in
 * step with the screen, and an interstitial ad starts loading during onCreate.
 */
package entertainment.photocallerscreen.id;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ringtone.PreviewAdListener;

import com.facebook.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import mobileapp.photocallerid.photocallerscreen.R;

public class Harry_Fullscreen_Id_Display_Preview extends Activity {

    public MediaPlayer mediaPlayer;
    public Animation shakeAnimation;

    public ImageView acceptButton,img,backgroundView;
    public TextView txtNum,txtName;
    public SharedPreferences prefs;

    public String image_path;
    public Typeface typeface;
    public ImageLoader imageLoader;
    public InterstitialAd interstitialAd;

    /**
     * Blurs cheaply by first shrinking the bitmap to 5 percent and then running RenderScript's
     * blur at radius 7.5 on the small copy; a 1080 × 1920 image becomes 54 × 96 px. Both sides
     * must be at least 10 px, because a 9 px side rounds to 0 (9 × 0.05 = 0.45), which
     * createScaledBitmap rejects.
     */
    public static Bitmap blurBitmap(Context context,Bitmap bmp) {
        float BITMAP_SCALE = 0.05f;
        float BLUR_RADIUS = 7.5f;

        int width = Math.round(bmp.getWidth() * BITMAP_SCALE);
        int height = Math.round(bmp.getHeight() * BITMAP_SCALE);

        bmp = Bitmap.createScaledBitmap(bmp, width, height, false);

        Bitmap outputBitmap = Bitmap.createBitmap(bmp);

        // A new RenderScript context is made for each call and destroyed only after tmpOut has
        // been copied back into outputBitmap.
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, bmp);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        rs.destroy();

        return outputBitmap;
    }

    /**
     * Static accessor for the ad created in loadInterstitialAd; it returns null until onCreate has
     * called that method.
     */
    public static InterstitialAd getInterstitialAd(Harry_Fullscreen_Id_Display_Preview preview) {
        return preview.interstitialAd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harry_fullscreen_id_display_preview);


        typeface = Typeface.createFromAsset(getAssets() , "montserrat.regular.ttf");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        img=(ImageView)findViewById(R.id.c_img);
        acceptButton=(ImageView)findViewById(R.id.c_accept);
        txtNum=(TextView)findViewById(R.id.c_num);
        txtName=(TextView)findViewById(R.id.c_name);

        txtNum.setText(getResources().getString(R.string.num));
        txtName.setText(getResources().getString(R.string.screen_name));

        txtNum.setTypeface(typeface);
        txtName.setTypeface(typeface);

        txtNum.setShadowLayer(5f,5f,5f,Color.BLACK);
        txtName.setShadowLayer(5f,5f,5f,Color.BLACK);

        Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.mipmap.vk);
        img.setImageBitmap(bitmap);

        // The caller photo is a square 250/1080 of the screen width; on a 720 px wide screen that
        // is 166 × 166 px.
        int wd = getResources().getDisplayMetrics().widthPixels * 250 / 1080;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wd, wd);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        img.setLayoutParams(params);

        prefs = getSharedPreferences("CallerID", Context.MODE_PRIVATE);
        // The default ringtone URI is read so the preview rings with the same sound as a real
        // call.
        Uri url = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
        image_path = prefs.getString("image_url", "");

        // mediaPlayer is assigned before the calls that can throw, so it is non-null in the
        // lifecycle methods below even when the ringtone could not be set or prepared; the
        // exception is dropped and the preview then stays silent.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, url);
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            mediaPlayer.start();

        } catch (Exception e) {
            e.toString();
        }
        loadInterstitialAd();

        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        acceptButton.startAnimation(shakeAnimation);

        backgroundView = (ImageView) findViewById(R.id.bg_video);
        imageLoader=ImageLoader.getInstance();
        // The global ImageLoader is configured here to cache in memory and on disk by default and
        // to clear the view before each load.
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(Harry_Fullscreen_Id_Display_Preview.this);
        DisplayImageOptions.Builder defaultOptions = new DisplayImageOptions.Builder();
        defaultOptions.cacheInMemory(true);
        defaultOptions.cacheOnDisk(true);
        defaultOptions.resetViewBeforeLoading(true);
        configBuilder.defaultDisplayImageOptions(defaultOptions.build());
        imageLoader.init(configBuilder.build());
        DisplayImageOptions.Builder displayOptions = new DisplayImageOptions.Builder();
        displayOptions.showImageOnLoading(R.drawable.preimg);
        displayOptions.showImageForEmptyUri(R.drawable.preimg);
        displayOptions.showImageOnFail(R.drawable.preimg);
        // preimg is shown while the file loads, for an empty URI and when loading fails.
        imageLoader.displayImage("file:///"+image_path, backgroundView, displayOptions.build());

        // When no image_url is stored, or the stored path names no file, the blurred background is
        // built from preimg instead.
        File file = new File(image_path);
        // A file that is there but cannot be decoded gets preimg too.
        Bitmap saved = file.exists() ? BitmapFactory.decodeFile(image_path) : null;
        if (saved != null) {
            backgroundView.setBackgroundDrawable(new BitmapDrawable(getResources(), blurBitmap(this, saved)));
        } else {
            backgroundView.setBackgroundDrawable(new BitmapDrawable(getResources(),blurBitmap(this,BitmapFactory.decodeResource(getResources(), R.drawable.preimg))));
        }
    }

    /**
     * Creates the ad with the placement id from the fb_interstitial string, hands this activity to
     * PreviewAdListener and starts loading.
     */
    public void loadInterstitialAd(){

        interstitialAd = new InterstitialAd(this,getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new PreviewAdListener(this));
        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // The ringtone follows the screen: reset on back, paused in onPause, started again in
        // onResume and released in onDestroy.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        super.onResume();
    }
}
