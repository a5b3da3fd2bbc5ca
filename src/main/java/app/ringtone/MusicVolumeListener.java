/*
 * Seek bar handler that sets the device media stream volume to the bar's position while it moves,
 * through the start activity's audio manager.
 */
package app.ringtone;

import android.media.AudioManager;
import android.widget.SeekBar;

import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Start_Activity;

public class MusicVolumeListener implements SeekBar.OnSeekBarChangeListener {

    public final Harry_Fullscreen_Id_Start_Activity activity;

    public MusicVolumeListener(Harry_Fullscreen_Id_Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress is used directly as the volume index, and flags 0 changes the level without
        // showing the system volume panel or playing a sound.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
