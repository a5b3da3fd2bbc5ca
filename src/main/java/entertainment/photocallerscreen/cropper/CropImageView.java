package entertainment.photocallerscreen.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image turned and mirrored as asked, with a frame over the area that getCroppedImage
 * cuts out: the largest centred area at the width:height ratio, or the whole image when the ratio
 * is not fixed.
 */
public class CropImageView extends ImageView {

    public final Paint framePaint = new Paint();
    public Bitmap source;
    public Bitmap shown;
    public boolean fixedAspectRatio;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public int rotatedDegrees;
    /** Every turn and flip so far, in the order made, from the source to the shown picture. */
    public final Matrix transform = new Matrix();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    /** Reads the image through the content resolver off the UI thread, then shows it. */
    public void setImageUriAsync(Uri uri) {
        new LoadImageTask().execute(uri);
    }

    class LoadImageTask extends AsyncTask<Uri, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Uri... uris) {
            try (InputStream in = getContext().getContentResolver().openInputStream(uris[0])) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            source = bitmap;
            showTransformed();
        }
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        invalidate();
    }

    public void setAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        invalidate();
    }

    /**
     * The total counter-clockwise turn: any multiple of 90, also past 360 or below 0. The shown
     * picture turns by the change from the last total.
     */
    public void setRotatedDegrees(int degrees) {
        int total = ((degrees % 360) + 360) % 360;
        transform.postRotate(rotatedDegrees - total);
        rotatedDegrees = total;
        showTransformed();
    }

    public void flipImageHorizontally() {
        transform.postScale(-1, 1);
        showTransformed();
    }

    public void flipImageVertically() {
        transform.postScale(1, -1);
        showTransformed();
    }

    /** The source with every turn and flip applied, as the user sees it. */
    void showTransformed() {
        if (source == null) {
            return;
        }
        shown = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), transform, true);
        setImageBitmap(shown);
    }

    /** The largest centred area of a width x height image at the ratio, when it is fixed. */
    public Rect cropArea(int width, int height) {
        int cropWidth = width;
        int cropHeight = height;
        if (fixedAspectRatio) {
            if (width * aspectRatioY > height * aspectRatioX) {
                cropWidth = height * aspectRatioX / aspectRatioY;
            } else {
                cropHeight = width * aspectRatioY / aspectRatioX;
            }
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    /** The framed area of the turned and mirrored image; null before an image is shown. */
    public Bitmap getCroppedImage() {
        if (shown == null) {
            return null;
        }
        Rect area = cropArea(shown.getWidth(), shown.getHeight());
        return Bitmap.createBitmap(shown, area.left, area.top, area.width(), area.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shown != null) {
            RectF frame = new RectF(cropArea(shown.getWidth(), shown.getHeight()));
            getImageMatrix().mapRect(frame);
            frame.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(frame, framePaint);
        }
    }
}
