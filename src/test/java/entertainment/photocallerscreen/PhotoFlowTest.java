/*
 * Follows pictures from the gallery or camera through the crop screen into saved files, the
 * contact table and the incoming-call preview, with native graphics so pixel colours and JPEG
 * sizes are real. pickFromGallery opens the picture choice and answers the pick, then cropScreen
 * opens the crop screen the main screen asked for and waits for its picture. pickContact answers
 * the contact pick against FakeContacts. A picture for all callers is saved as All.jpg in the
 * hidden folder and its path goes into the "CallerID" preferences; a contact's picture goes into
 * the set_screen table.
 */
package entertainment.photocallerscreen;

import static entertainment.photocallerscreen.Screens.idleUntil;
import static entertainment.photocallerscreen.Screens.open;
import static entertainment.photocallerscreen.Screens.picture;
import static entertainment.photocallerscreen.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ringtone.AppState;
import app.ringtone.database.ScreenDatabaseHelper;

import entertainment.photocallerscreen.cropper.CropImageView;
import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Crop;
import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Display_Preview;
import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Start_Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import mobileapp.photocallerid.photocallerscreen.R;

/** J5 to J8: photos for all callers and for one contact, the crop screen and the preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest {

    final File storage = Environment.getExternalStorageDirectory();
    /**
     * Crops are saved in this folder: All.jpg for all callers, img_ names for contacts.
     */
    final File hidden = new File(storage, ".Photo Caller Screen");

    /** The crop screen that the main screen opened for result with this request code. */
    static Harry_Fullscreen_Id_Crop cropScreen(Harry_Fullscreen_Id_Start_Activity main, int requestCode) throws Exception {
        // The crop screen is launched for result, so it is taken from the main screen's for-result
        // queue.
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Harry_Fullscreen_Id_Crop.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(requestCode, crop.requestCode);
        Harry_Fullscreen_Id_Crop screen = open(Harry_Fullscreen_Id_Crop.class, crop.intent);
        // The view's shown bitmap is set only after loading, so the looper is idled until then
        // before anything is clicked.
        idleUntil(() -> ((CropImageView) screen.findViewById(R.id.img)).shown != null);
        return screen;
    }

    static Harry_Fullscreen_Id_Crop pickFromGallery(Harry_Fullscreen_Id_Start_Activity main, File picture) throws Exception {
        // The first click opens the camera and gallery choice; gall then asks for a picture with
        // ACTION_PICK.
        main.findViewById(R.id.change_video).performClick();
        main.findViewById(R.id.gall).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returns the file as the picker's result, which makes the main screen open the crop
        // screen with cropRequestCode.
        main.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return cropScreen(main, main.cropRequestCode);
    }

    static int topLeft(CropImageView view) {
        // Reads at (1, 1), just inside the crop's top-left corner, so each flip or turn shows by
        // which corner colour lands there.
        return view.getCroppedImage().getPixel(1, 1);
    }

    @Test
    public void photoForAllCallersIsCroppedSavedAndPreviewed() throws Exception {
        Harry_Fullscreen_Id_Start_Activity main = open(Harry_Fullscreen_Id_Start_Activity.class);
        View camera = main.findViewById(R.id.cam);
        main.findViewById(R.id.change_video).performClick();
        assertEquals(View.VISIBLE, camera.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.gall).getVisibility());
        // A second click on the same control hides the choice again.
        main.findViewById(R.id.change_video).performClick();
        assertEquals(View.GONE, camera.getVisibility());

        Harry_Fullscreen_Id_Crop crop = pickFromGallery(main, picture(new File(storage, "DCIM/wide.png"), 160, 90));
        crop.findViewById(R.id.done).performClick();
        File saved = new File(hidden, "All.jpg");
        assertEquals(saved.getPath(), main.getSharedPreferences("CallerID", Context.MODE_PRIVATE).getString("image_url", ""));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // A 160x90 picture cropped at 9:16 keeps its full height of 90 and a width of 90 * 9 / 16
        // = 50.
        assertEquals(90 * 9 / 16, jpeg.getWidth());
        assertEquals(90, jpeg.getHeight());
        // Done ends the crop screen with RESULT_OK; the main screen's crop result then opens the
        // preview.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        main.onActivityResult(main.cropRequestCode, Activity.RESULT_OK, null);
        started(Harry_Fullscreen_Id_Display_Preview.class.getName());

        // The camera writes temp.jpg in the storage root, which then goes to the crop screen.
        main.findViewById(R.id.change_video).performClick();
        camera.performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The picture is written at the capture intent's output Uri before the result comes back,
        // so the crop screen finds a 90-wide tall picture there.
        File temp = picture(new File(storage, "temp.jpg"), 90, 160);
        assertEquals(Uri.fromFile(temp), capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        main.onActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        // The camera result carries no data, so the main screen must use the Uri it gave the
        // camera.
        assertEquals(Uri.fromFile(temp), AppState.selectedUri);
        assertEquals(90, ((CropImageView) cropScreen(main, main.cropRequestCode).findViewById(R.id.img)).shown.getWidth());
    }

    @Test
    public void cropTurnsFlipsSavesOrCancels() throws Exception {
        Harry_Fullscreen_Id_Start_Activity main = open(Harry_Fullscreen_Id_Start_Activity.class);
        Harry_Fullscreen_Id_Crop crop = pickFromGallery(main, picture(new File(storage, "wide.png"), 160, 90));
        CropImageView view = crop.findViewById(R.id.img);
        // The view holds the whole 160-wide picture; only getCroppedImage is cut to the ratio.
        assertEquals(160, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        // The checks expect red top-left, blue top-right, yellow bottom-right and green
        // bottom-left: a horizontal flip brings blue to the corner, a vertical one then yellow,
        // and a horizontal one again green.
        assertEquals(Color.RED, topLeft(view));
        crop.findViewById(R.id.flip_h).performClick();
        assertEquals(Color.BLUE, topLeft(view));
        crop.findViewById(R.id.flip_v).performClick();
        assertEquals(Color.YELLOW, topLeft(view));
        crop.findViewById(R.id.flip_h).performClick();
        assertEquals(Color.GREEN, topLeft(view));
        // This fourth flip undoes the other vertical one, so the turn starts from the unflipped
        // picture.
        crop.findViewById(R.id.flip_v).performClick();

        // Left turns counter-clockwise; the tall picture left is all within its 9:16 crop.
        crop.findViewById(R.id.rotate_left).performClick();
        // Counter-clockwise brings the top-right blue to the top-left.
        assertEquals(Color.BLUE, topLeft(view));
        crop.findViewById(R.id.done).performClick();
        Bitmap saved = BitmapFactory.decodeFile(new File(hidden, "All.jpg").getPath());
        // Turned, the picture is 90x160, and a 9:16 crop of it is 90 by 90 * 16 / 9 = 160, the
        // whole picture.
        assertEquals(90, saved.getWidth());
        assertEquals(160, saved.getHeight());
        // A point in the top-left quarter of the saved JPEG must be blue, with room for JPEG
        // colour loss.
        assertTrue(Color.blue(saved.getPixel(20, 40)) > 200 && Color.red(saved.getPixel(20, 40)) < 50);

        // With the file gone, its absence later shows that cancelling writes nothing.
        new File(hidden, "All.jpg").delete();
        crop = pickFromGallery(main, new File(storage, "wide.png"));
        crop.findViewById(R.id.rotate_right).performClick();
        // Clockwise brings the bottom-left green up to the top-left.
        assertEquals(Color.GREEN, topLeft(crop.findViewById(R.id.img)));
        // A turn after a flip turns the mirrored picture as shown, the way the button says.
        crop.findViewById(R.id.flip_h).performClick();
        crop.findViewById(R.id.rotate_left).performClick();
        // After the right turn the top row reads green, red; the flip makes it red, green; turning
        // left brings that top-right green to the top-left.
        assertEquals(Color.GREEN, topLeft(crop.findViewById(R.id.img)));
        crop.findViewById(R.id.back).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertFalse(new File(hidden, "All.jpg").exists());
    }

    @Test
    public void cropAreaIsTheLargestCentredOneAtTheRatio() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        // Without a fixed ratio the whole 160x90 image is the crop.
        assertEquals(new Rect(0, 0, 160, 90), view.cropArea(160, 90));
        view.setFixedAspectRatio(true);
        view.setAspectRatio(9, 16);
        // At 9:16 the full height of 90 gives a width of 90 * 9 / 16 = 50 (50.625 truncated),
        // centred at (160 - 50) / 2 = 55, so 55 to 105.
        assertEquals(new Rect(55, 0, 105, 90), view.cropArea(160, 90));
        // For a tall 90x400 image the width limits instead: height 90 * 16 / 9 = 160, top (400 -
        // 160) / 2 = 120, bottom 280.
        assertEquals(new Rect(0, 120, 90, 280), view.cropArea(90, 400));
        // Degrees are brought into 0 to 359: 450 becomes 90 and -90 becomes 270.
        view.setRotatedDegrees(450);
        assertEquals(90, view.rotatedDegrees);
        view.setRotatedDegrees(-90);
        assertEquals(270, view.rotatedDegrees);
        // With no picture set there is nothing to crop, so the result is null.
        assertNull(view.getCroppedImage());
    }

    /** Picks the fake contact with this mobile number from the main screen. */
    static void pickContact(Harry_Fullscreen_Id_Start_Activity main, String mobile) {
        // FakeContacts reads contact 7's mobile from this field; null makes it report none.
        FakeContacts.mobile = mobile;
        main.findViewById(R.id.contact).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        // Returns contact 7's Uri as the contact picker's result.
        main.onActivityResult(pick.requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
    }

    String[] savedRow(Context context) {
        try (ScreenDatabaseHelper db = new ScreenDatabaseHelper(context);
             Cursor rows = db.getReadableDatabase().rawQuery("SELECT number, url FROM set_screen", null)) {
            // Exactly one row also shows that a second save for the same number replaced the first
            // rather than adding a row.
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            return new String[]{rows.getString(0), rows.getString(1)};
        }
    }

    @Test
    public void contactGetsItsOwnPhotoInsertedThenReplaced() throws Exception {
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        Harry_Fullscreen_Id_Start_Activity main = open(Harry_Fullscreen_Id_Start_Activity.class);
        File picture = picture(new File(storage, "face.png"), 90, 160);
        String first = null;
        for (int round = 0; round < 2; round++) {
            pickContact(main, "+91 (987) 654-3210");
            // Non-digits are dropped and the last ten digits kept: 919876543210 becomes
            // 9876543210.
            assertEquals("9876543210", main.selectedNumber);
            ShadowActivity.IntentForResult image = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, image.intent.getAction());
            main.onActivityResult(image.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // Contact crops are asked for with updateRequestCode, not cropRequestCode.
            Harry_Fullscreen_Id_Crop crop = cropScreen(main, main.updateRequestCode);
            Thread.sleep(1000 * round);  // the next crop's timestamped name then differs
            crop.findViewById(R.id.done).performClick();
            // The name carries 14 digits, so two crops within the same second would get the same
            // name.
            assertTrue(new File(AppState.selectedPath).getName().matches("img_\\d{14}\\.jpg"));
            // This result makes the main screen write the number and the cropped path into
            // set_screen.
            main.onActivityResult(main.updateRequestCode, Activity.RESULT_OK, null);
            assertEquals("9876543210", savedRow(main)[0]);
            assertEquals(AppState.selectedPath, savedRow(main)[1]);
            // Round two must yield a new path; in round one first is still null.
            assertNotEquals(first, AppState.selectedPath);
            first = AppState.selectedPath;
        }
    }

    @Test
    public void contactNumberKeepsItsLastTenCharactersOrIsInvalid() {
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        Harry_Fullscreen_Id_Start_Activity main = open(Harry_Fullscreen_Id_Start_Activity.class);
        pickContact(main, "987-654-3210");
        assertEquals("9876543210", main.selectedNumber);
        // After a valid number the image pick follows at once; the rest of the queue is then
        // drained so the checks below see only new requests.
        assertEquals(main.pickImageRequestCode, shadowOf(main).getNextStartedActivityForResult().requestCode);
        while (shadowOf(main).getNextStartedActivityForResult() != null) ;
        // "654-3210" has only seven digits and null means no mobile; both must end in the toast
        // with no image pick.
        for (String mobile : new String[]{"654-3210", null}) {
            pickContact(main, mobile);
            assertEquals("Invalid Number", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivityForResult());
            // Cleared so the next round's check cannot pass on this round's toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void previewRingsShakesAndShowsTheSavedPhotoBlurred() throws Exception {
        File tone = new File(storage, "Ringtones/tone.mp3");
        // Points the system ringtone at a file Uri, which the preview must play.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.RINGTONE,
                Uri.fromFile(tone).toString());
        // Every media source reports 1000 ms and no preparation delay, so the player can reach the
        // started state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        File photo = picture(new File(hidden, "All.jpg"), 160, 90);
        RuntimeEnvironment.getApplication().getSharedPreferences("CallerID", Context.MODE_PRIVATE).edit()
                .putString("image_url", photo.getPath()).commit();

        open(Harry_Fullscreen_Id_Start_Activity.class).findViewById(R.id.preview).performClick();
        Harry_Fullscreen_Id_Display_Preview preview = open(Harry_Fullscreen_Id_Display_Preview.class,
                started(Harry_Fullscreen_Id_Display_Preview.class.getName()));
        // With no real call, the preview shows the placeholder number and name strings.
        assertEquals(preview.getString(R.string.num), ((TextView) preview.findViewById(R.id.c_num)).getText().toString());
        assertEquals(preview.getString(R.string.screen_name), ((TextView) preview.findViewById(R.id.c_name)).getText().toString());
        assertNotNull(((ImageView) preview.findViewById(R.id.c_img)).getDrawable());
        assertEquals(DataSource.toDataSource(preview, Uri.fromFile(tone)), shadowOf(preview.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(preview.mediaPlayer).getState());
        assertTrue(preview.mediaPlayer.isLooping());
        // The accept button must have an animation running on it.
        assertNotNull(preview.acceptButton.getAnimation());

        ImageView back = preview.findViewById(R.id.bg_video);
        Bitmap blurred = ((BitmapDrawable) back.getBackground()).getBitmap();
        // The background is an 8x5 blurred bitmap of the photo; the full 160-wide photo reaches
        // the drawable only later, so the looper is idled until it does.
        assertEquals(8, blurred.getWidth());
        assertEquals(5, blurred.getHeight());
        idleUntil(() -> back.getDrawable() != null && back.getDrawable().getIntrinsicWidth() == 160);
    }
}
