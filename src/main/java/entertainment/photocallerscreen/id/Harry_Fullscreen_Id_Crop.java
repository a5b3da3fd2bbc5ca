/*
 * Lets the user crop a chosen picture to a fixed 9:16 frame, rotate or flip it, and save the
 * result as a JPEG. onCreate binds the views, loads the picture from AppState.selectedUri,
 * attaches one listener per button and then calls layoutViews, which needs the button fields
 * already assigned. The rotate listeners share the rotation field, a running total passed to the
 * crop view on every click. The done listener writes the file and then records its path in one of
 * two places. If a media pick is in progress, the path goes into the start activity's shared
 * preferences editor; otherwise it goes into AppState.selectedPath. It then returns RESULT_OK to
 * the caller.
 */
package entertainment.photocallerscreen.id;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ringtone.AppState;

import entertainment.photocallerscreen.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;

import mobileapp.photocallerid.photocallerscreen.R;

public class Harry_Fullscreen_Id_Crop extends Activity {

    public ImageView doneButton, backButton, rotateLeftButton, rotateRightButton, flipHorizontalButton, flipVerticalButton;
    public TextView titleView;
    public CropImageView cropImageView;
    /**
     * Running sum of rotation clicks in degrees, never wrapped: each right click subtracts 90 and
     * each left click adds 90, so three right clicks give -270, and the crop view always gets this
     * total rather than a single step.
     */
    public int rotation;
    public Typeface typeface;

    @SuppressLint("NewApi")
    public void layoutViews() {
        int wd = getResources().getDisplayMetrics().widthPixels;
        int ht = getResources().getDisplayMetrics().heightPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wd * 64 / 1080, ht * 55 / 1920);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        int margin = wd * 30 / 1080;
        params.setMargins(margin, 0, 0, 0);
        backButton.setLayoutParams(params);
        params = new RelativeLayout.LayoutParams(wd * 64 / 1080, ht * 55 / 1920);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, 0, margin, 0);
        doneButton.setLayoutParams(params);
        // This one params object is shared by all four rotate and flip buttons, so any later
        // change to it would affect all of them.
        params = new RelativeLayout.LayoutParams(wd * 103 / 1080, ht * 87 / 1920);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rotateRightButton.setLayoutParams(params);
        rotateLeftButton.setLayoutParams(params);
        flipVerticalButton.setLayoutParams(params);
        flipHorizontalButton.setLayoutParams(params);
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.harry_fullscreen_id_crop);

        cropImageView = (CropImageView) findViewById(R.id.img);

        backButton = (ImageView) findViewById(R.id.back);
        doneButton = (ImageView) findViewById(R.id.done);
        rotateLeftButton = (ImageView) findViewById(R.id.rotate_left);
        rotateRightButton = (ImageView) findViewById(R.id.rotate_right);
        flipHorizontalButton = (ImageView) findViewById(R.id.flip_h);
        flipVerticalButton = (ImageView) findViewById(R.id.flip_v);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setTextSize(18);
        typeface = Typeface.createFromAsset(getAssets() , "montserrat.regular.ttf");
        titleView.setTypeface(typeface);

        // The picture comes from whatever AppState.selectedUri holds when onCreate runs, so it has
        // to be set before this activity starts.
        cropImageView.setImageUriAsync(AppState.selectedUri);

        // 9:16 is the proportion of the 1080 × 1920 reference, so the crop frame keeps the
        // portrait shape of a full screen.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(9, 16);

        rotation = 0;

        doneButton.setOnClickListener(new DoneClickListener());
        backButton.setOnClickListener(new BackClickListener());
        rotateLeftButton.setOnClickListener(new RotateLeftListener());
        rotateRightButton.setOnClickListener(new RotateRightListener());
        flipHorizontalButton.setOnClickListener(new FlipHorizontalListener());
        flipVerticalButton.setOnClickListener(new FlipVerticalListener());

        layoutViews();
    }

    class DoneClickListener implements View.OnClickListener {

        public void onClick(View v) {

            Bitmap b = cropImageView.getCroppedImage();

            String timeStamp;
            File sdCard;
            File dir;
            File file;
            String filename;

            sdCard = Environment.getExternalStorageDirectory();
            // The dot at the start of the folder name hides it from ordinary file listings; the
            // folder sits at the root of external storage and is named after the app_name string.
            String path = "/." + getResources().getString(R.string.app_name);
            dir = new File(sdCard + path);

            timeStamp = "img_"+Harry_Fullscreen_Id_Start_Activity.formatTimestamp(System.currentTimeMillis());
            filename = timeStamp + ".jpg";

            // While a media pick is in progress the name is fixed at All.jpg, so each save
            // replaces the previous one instead of adding another timestamped file.
            if (Harry_Fullscreen_Id_Start_Activity.mediaPickInProgress) {
                filename = "All.jpg";
            }

            dir.mkdirs();
            file = new File(dir, filename);

            // Deleting first makes the stream write a fresh file; with the fixed All.jpg name this
            // is what replaces the earlier save.
            if (file.exists()) {
                file.delete();
            }

            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // Quality 100 is the highest JPEG setting, and the finally block closes the
                    // stream even when compress or flush throws.
                    b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }

                // The shared image is remembered in the preferences, any other one only for this session
                if (Harry_Fullscreen_Id_Start_Activity.mediaPickInProgress) {
                    Harry_Fullscreen_Id_Start_Activity.prefsEditor.putInt("pos", 100);
                    Harry_Fullscreen_Id_Start_Activity.prefsEditor.putString("image_url", file.getAbsolutePath());
                    Harry_Fullscreen_Id_Start_Activity.prefsEditor.commit();
                } else {
                    AppState.selectedPath = file.getAbsolutePath();
                }
                // The result intent carries no extras, so the caller has to read the saved path
                // from the preferences or from AppState.
                Intent returnIntent = new Intent(getApplicationContext(), Harry_Fullscreen_Id_Start_Activity.class);
                setResult(RESULT_OK, returnIntent);
                finish();
            } catch (Exception e) {
                Log.e("Save : ", "Failed");
            }
        }
    }

    class BackClickListener implements View.OnClickListener {
        public void onClick(View v) {
            onBackPressed();
        }
    }

    class RotateRightListener implements View.OnClickListener {
        public void onClick(View v) {
            rotation = rotation - 90;
            cropImageView.setRotatedDegrees(rotation);
        }
    }

    class RotateLeftListener implements View.OnClickListener {
        public void onClick(View v) {
            rotation = rotation + 90;
            cropImageView.setRotatedDegrees(rotation);
        }
    }

    class FlipHorizontalListener implements View.OnClickListener {
        public void onClick(View v) {
            cropImageView.flipImageHorizontally();
        }
    }

    class FlipVerticalListener implements View.OnClickListener {
        public void onClick(View v) {
            cropImageView.flipImageVertically();
        }
    }
}
