/*
 * Shows a full-screen incoming-call window over other apps, filled from the caller number, name,
 * thumbnail and background path held in AppState, and handles answering and declining. onCreate
 * opens the database, adds the overlay, saves the brightness and raises it, reads the block list,
 * and declines at once when the caller's last ten digits match a blocked number. Accept sends a
 * headset hook key to the telecom media session or as a broadcast, and decline ends the call. Both
 * stop the service, and its onDestroy unregisters the call-state listener, closes the database and
 * removes the overlay. A call state of idle also triggers decline.
 */
package entertainment.photocallerscreen.callservice;

import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.ringtone.database.ScreenDatabaseHelper;

import app.ringtone.AppState;

import entertainment.photocallerscreen.broadcast.Harry_Fullscreen_Id_ServiceDemo;
import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Display_Preview;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import mobileapp.photocallerid.photocallerscreen.R;

public class Harry_Fullscreen_Id_Display_Service extends Service {

    public ImageView contactImage;
    public ImageView acceptButton;
    public ImageView declineButton;
    public TextView numberText;
    public TextView nameText;
    public ImageView backgroundView;
    public View overlayView;
    public Animation shakeAnimation;
    public ImageLoader imageLoader;
    public PhoneStateListener phoneStateListener;
    public static ScreenDatabaseHelper dbHelper;
    public static String[] blockedNumbers;
    public static String blockedNumber;
    public static int blockIndex;
    public static Cursor cursor;

    /**
     * Reads column 1 of every block_list row into blockedNumbers, sized to the row count, so an
     * empty table gives an empty array and onCreate's match loop does nothing. dbHelper must
     * already be set by onCreate, and the helper is left open here; onDestroy closes it.
     */
    public void loadBlockList ()
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        cursor = db.rawQuery("SELECT * FROM `block_list`", null);
        blockedNumbers = new String[cursor.getCount()];
        if (cursor.getCount() > 0){
            blockIndex = 0;
            if (cursor.moveToFirst()){
                do {
                    blockedNumber = cursor.getString(1);
                    blockedNumbers[blockIndex] = blockedNumber;
                    blockIndex++;
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The helper lives in a static field and is set before the try block, so it is never null
        // by the time onDestroy closes it.
        dbHelper = new ScreenDatabaseHelper(this);
        try {
            dbHelper.createDatabase();
            dbHelper.openDatabase();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        overlayView = inflater.inflate(R.layout.harry_fullscreen_id_display_preview, null);

        contactImage = (ImageView) overlayView.findViewById(R.id.c_img);
        declineButton = (ImageView) overlayView.findViewById(R.id.c_decline);
        acceptButton = (ImageView) overlayView.findViewById(R.id.c_accept);
        numberText = (TextView) overlayView.findViewById(R.id.c_num);
        nameText = (TextView) overlayView.findViewById(R.id.c_name);
        backgroundView = (ImageView) overlayView.findViewById(R.id.bg_video);

        numberText.setShadowLayer(5.0f, 5.0f, 5.0f, android.graphics.Color.BLACK);
        nameText.setShadowLayer(5.0f, 5.0f, 5.0f, android.graphics.Color.BLACK);

        WindowManager wm = (WindowManager) getSystemService (WINDOW_SERVICE);

        WindowManager.LayoutParams params;
        // Android 8 and later reject TYPE_PHONE for apps and need TYPE_APPLICATION_OVERLAY
        // instead; both types need the draw-over-other-apps permission.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    PixelFormat.TRANSLUCENT);
        }
        params.screenBrightness = 100;
        // The overlay stays on screen from here until onDestroy removes it.
        wm.addView(overlayView, params);

		// Remember the user's brightness so it can be restored when the call ends
		try {
			// This switches to manual brightness before the level is read. The read comes before
			// the write of 255 (the maximum), so savedBrightness holds the user's level and not 255.
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			ContentResolver cResolve = getApplicationContext().getContentResolver();
			AppState.savedBrightness = Settings.System.getInt(cResolve, Settings.System.SCREEN_BRIGHTNESS);
			Settings.System.putInt(cResolve, Settings.System.SCREEN_BRIGHTNESS, 255);
		} catch (Exception e)
		{
			e.toString();
		}

        // These values were stored by the incoming-call receiver while the phone was ringing, so
        // this service has to start after that.
        numberText.setText(AppState.callerNumber);
        nameText.setText(AppState.callerName);
        try {
            // The default image is set first, so it stays visible if circleCrop throws, for
            // example when AppState.thumbnail is null.
            contactImage.setImageResource(R.mipmap.contact);
            contactImage.setImageBitmap(circleCrop(AppState.thumbnail));
        } catch (Exception e)
        {
            e.toString();
        }
        // Sizes scale from a 1080-pixel-wide layout. On a 720-pixel-wide screen the contact image
        // is 250 * 720 / 1080 = 166 pixels square, because integer division drops the remainder.
        int size = 250 * (getResources().getDisplayMetrics().widthPixels) / 1080;
        RelativeLayout.LayoutParams contactImageParams = new RelativeLayout.LayoutParams(size, size);
        contactImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contactImage.setLayoutParams(contactImageParams);
        acceptButton.setOnClickListener(new AcceptClickListener());
        declineButton.setOnClickListener(new DeclineClickListener());
        phoneStateListener = new CallStateListener(this);
        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        if(telephonyManager != null) {
            telephonyManager.listen(phoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
        }

        loadBlockList();
        // Blocked numbers are compared on their last ten digits
        if (AppState.callerNumber.length() > 10)
        {
            // For example, +15551234567 becomes 5551234567. The shortened value replaces
            // AppState.callerNumber for any later reader.
            AppState.callerNumber = AppState.callerNumber.substring(AppState.callerNumber.length() - 10);
        }
        // Each matching entry clicks decline, which ends the call and stops this service; a number
        // listed twice clicks twice.
        for (String blocked : blockedNumbers)
        {
            if (AppState.callerNumber.equals(blocked))
                declineButton.performClick();
        }

        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        acceptButton.startAnimation(shakeAnimation);

        // Both buttons share one params object. Width scales from a 1080-wide layout and height
        // from a 1920-tall one, so a 720 x 1280 screen gives 300 * 720 / 1080 = 200 by 200 * 1280
        // / 1920 = 133 pixels.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(300 * (getResources().getDisplayMetrics().widthPixels) / 1080,
                                                                                    200 * (getResources().getDisplayMetrics().heightPixels) / 1920);
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        acceptButton.setLayoutParams(buttonParams);
        declineButton.setLayoutParams(buttonParams);

        // getInstance returns one shared loader; the configuration built here sets default options
        // that cache images in memory and on disk.
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.resetViewBeforeLoading(true);
        configBuilder.defaultDisplayImageOptions(optionsBuilder.build());
        imageLoader.init(configBuilder.build());
        DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
        displayOptionsBuilder.showImageOnLoading(R.drawable.preimg);
        displayOptionsBuilder.showImageForEmptyUri(R.drawable.preimg);
        displayOptionsBuilder.showImageOnFail(R.drawable.preimg);
        // The loader fills the view's foreground image and shows preimg while loading or when the
        // file cannot be loaded.
        imageLoader.displayImage("file:///" + AppState.selectedPath, backgroundView, displayOptionsBuilder.build());
        File file = new File(AppState.selectedPath);
        // A file that is there but cannot be decoded gets preimg too
        Bitmap saved = file.exists() ? BitmapFactory.decodeFile(AppState.selectedPath) : null;
        // The blurred copy goes into the view's background, behind the foreground image the loader
        // sets.
        if (saved == null)
            backgroundView.setBackgroundDrawable(new BitmapDrawable(getResources(), Harry_Fullscreen_Id_Display_Preview.blurBitmap(this, BitmapFactory.decodeResource(this.getResources(), R.drawable.preimg))));
        else
            backgroundView.setBackgroundDrawable(new BitmapDrawable(getResources(), Harry_Fullscreen_Id_Display_Preview.blurBitmap(this, saved)));
        } catch (IOException io) {
            // Only the two database calls at the top of the try block declare this checked
            // exception. When it is thrown, no overlay is added, and overlayView and
            // phoneStateListener stay null, so onDestroy skips both of its cleanups.
            io.printStackTrace();
        }
    }

    /**
     * Draws a filled circle on a transparent ARGB_8888 bitmap of the same size, then paints the
     * source over it with SRC_IN, so only pixels inside the circle keep the photo. The centre is
     * (width/2, height/2) and the radius is width/2, so a 200 x 300 image gives a circle of radius
     * 100 centred at (100, 150), and 50 rows are cut off above and below.
     */
    public Bitmap circleCrop (Bitmap roundedImage)
    {
        Bitmap dstBmp = Bitmap.createBitmap(roundedImage.getWidth(), roundedImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBmp);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, roundedImage.getWidth(), roundedImage.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // This colour never shows: under SRC_IN, only the circle's coverage decides which source
        // pixels are kept.
        paint.setColor(0xff424242);
        canvas.drawCircle(roundedImage.getWidth() / 2, roundedImage.getHeight() / 2,
                roundedImage.getWidth() / 2, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(roundedImage, rect, rect, paint);
        return dstBmp;
    }

    // Presses the headset hook on the telecom media session
    class HeadsetHookPressRunnable implements Runnable {
        public final Harry_Fullscreen_Id_Display_Service service;

        public HeadsetHookPressRunnable(Harry_Fullscreen_Id_Display_Service service) {
            this.service = service;
        }

        @Override
        public void run() {
            MediaSessionManager manager = (MediaSessionManager) service.getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
            try {
                // getActiveSessions throws a SecurityException unless the named component is an
                // enabled notification listener; the catch then leaves the call unanswered.
                List<MediaController> sessions = manager.getActiveSessions(
                        new ComponentName(service.getApplicationContext(), Harry_Fullscreen_Id_ServiceDemo.class));
                for (MediaController controller : sessions) {
                    // Only the telecom server's session receives the key. The loop stops at the
                    // first match, and if there is no match nothing is sent.
                    if ("com.android.server.telecom".equals(controller.getPackageName())) {
                        // A down event followed by an up event makes one complete key press.
                        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
                        controller.dispatchMediaButtonEvent(down);
                        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
                        controller.dispatchMediaButtonEvent(up);
                        break;
                    }
                }
            } catch (SecurityException ignored) {
            }
        }
    }

    // Sends only the headset hook release to the telecom media session
    class HeadsetHookReleaseRunnable implements Runnable {
        public final Harry_Fullscreen_Id_Display_Service service;

        public HeadsetHookReleaseRunnable(Harry_Fullscreen_Id_Display_Service service) {
            this.service = service;
        }

        /**
         * Uses the same session lookup as HeadsetHookPressRunnable but dispatches only an ACTION_UP
         * event.
         */
        @Override
        public void run() {
            MediaSessionManager manager = (MediaSessionManager) service.getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
            try {
                List<MediaController> sessions = manager.getActiveSessions(
                        new ComponentName(service.getApplicationContext(), Harry_Fullscreen_Id_ServiceDemo.class));
                for (MediaController controller : sessions) {
                    if ("com.android.server.telecom".equals(controller.getPackageName())) {
						
                        KeyEvent up = new KeyEvent( KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
                        controller.dispatchMediaButtonEvent(up);
                        break;
                    }
                }
            } catch (SecurityException ignored) {
            }
        }
    }

    /**
     * From Android 9, where the hidden method is barred, ends the call through TelecomManager
     * (with ANSWER_PHONE_CALLS); before that calls the internal ITelephony endCall through
     * reflection. Any failure is caught and printed, and the call keeps going.
     */
    public void endCall() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ((TelecomManager) getSystemService(Context.TELECOM_SERVICE)).endCall();
                return;
            }
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // The lookup uses tm's runtime class, and getDeclaredMethod finds only methods
            // declared on that exact class.
            Class c = Class.forName(tm.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            Object telephonyService = m.invoke(tm); // Get the internal ITelephony object
            c = Class.forName(telephonyService.getClass().getName()); // Get its class
            m = c.getDeclaredMethod("endCall"); // Get the "endCall()" method
            m.invoke(telephonyService); // invoke endCall()
        } catch (Exception e) { // Many things can go wrong with reflection calls
            e.printStackTrace();
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // rebuilds the overlay from whatever AppState holds at that time.
        return START_STICKY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // phoneStateListener is null when onCreate stopped early, and the unregister is then
        // skipped.
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        dbHelper.close();
        if (overlayView != null) {
            WindowManager wm = (WindowManager) getSystemService (WINDOW_SERVICE);
            wm.removeView(overlayView);
        }
    }

    /**
     * Runs for the decline button, for a block-list match and for the idle call state. Stopping
     * the service leads to onDestroy, which removes the overlay.
     */
    class DeclineClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            endCall();
            stopService(new Intent(getApplicationContext(), Harry_Fullscreen_Id_Display_Service.class));
        }
    }
    // Answers the call by simulating a headset hook press
    class AcceptClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            // From Android 8 a full press goes through the media session, and from 5.0 to 7.1 only
            // a release. Below 5.0, the down and up events go out as ordered ACTION_MEDIA_BUTTON
            // broadcasts that only receivers holding CALL_PRIVILEGED get.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The session lookup runs on a new thread, so the stopService below may run before
                // the key events are sent.
                new Thread (new HeadsetHookPressRunnable(Harry_Fullscreen_Id_Display_Service.this)).start();
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                new Thread (new HeadsetHookReleaseRunnable(Harry_Fullscreen_Id_Display_Service.this)).start();
            } else {
                Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
                buttonDown.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_HEADSETHOOK));
                sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");
                Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
                buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_HEADSETHOOK));
                sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");
            }
            // The overlay is removed at once, whether or not the answer succeeds.
            stopService(new Intent(getApplicationContext(), Harry_Fullscreen_Id_Display_Service.class));
        }
    }
    /**
     * The constructor ignores its argument; as an inner class, the listener reaches the service's
     * buttons directly.
     */
    class CallStateListener extends PhoneStateListener {
        public CallStateListener(Harry_Fullscreen_Id_Display_Service service){
        }
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Idle means the call has ended, so decline runs and stops the service along with its
            // overlay.
            if (state == TelephonyManager.CALL_STATE_IDLE)
                declineButton.performClick();
            super.onCallStateChanged(state, incomingNumber);
        }
    }
}
