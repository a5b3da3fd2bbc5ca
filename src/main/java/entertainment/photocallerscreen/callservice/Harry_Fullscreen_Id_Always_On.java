/*
 * Keeps relaunching an activity that finishes as soon as it is created. onStartCommand launches it
 * once, then schedules a self-reposting task that relaunches it every 12 seconds while the start
 * activity's static isActivityVisible flag is false. The service returns START_STICKY and starts
 * itself again when its task is removed. onDestroy clears the handler, which is the only thing
 * that ends the loop.
 */
package entertainment.photocallerscreen.callservice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Start_Activity;

public class Harry_Fullscreen_Id_Always_On extends Service
{
    /**
     * The handler is created when the service object is built, so it uses the main thread's
     * looper.
     */
    public Handler handler = new Handler();
    class KeepAliveRunnable implements Runnable {
        @Override
        public void run() {
            if(!Harry_Fullscreen_Id_Start_Activity.isActivityVisible) {
                Intent launchIntent = new Intent(getApplicationContext(), Harry_Fullscreen_Id_Start_Sevice.class);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            }
            // The task reposts itself whether or not it launched anything, so the loop runs until
            // its callbacks are removed.
            handler.postDelayed(this, 12000);
        }
    }
    /**
     * Each call replaces the running 12 s loop with a new one. onStartCommand calls this on every
     * start.
     */
    public void scheduleRestart() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new KeepAliveRunnable(), 12000);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent launchIntent = new Intent(getApplicationContext(), Harry_Fullscreen_Id_Start_Sevice.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchIntent);
        scheduleRestart();

        return START_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent restartService = new Intent(getApplicationContext(),
                Harry_Fullscreen_Id_Always_On.class);
        // A new start goes through onStartCommand again, which launches the activity and resets
        // the 12-second loop.
        startService(restartService);
    }
}
