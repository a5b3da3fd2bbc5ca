/*
 * Click handler for a dialog's confirm button: it asks the fragment to make the stored file path
 * the ringtone, then closes the dialog.
 */
package app.ringtone;

import android.app.Dialog;
import android.view.View;

public class ConfirmRingtoneListener implements View.OnClickListener {
    public final RingtoneFragment fragment;
    public final String songPath;
    public final Dialog dialog;

    public ConfirmRingtoneListener(RingtoneFragment fragment, String songPath, Dialog dialog) {
        this.fragment = fragment;
        this.songPath = songPath;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The ringtone is set before the dismiss, so the dialog stays open until setAsRingtone
        // returns.
        fragment.setAsRingtone(songPath);
        dialog.dismiss();
    }
}
