/*
 * Click handler for the list dialog's yes button: it has the fragment register the stored path as
 * the default ringtone, then closes the dialog.
 */
package app.ringtone;

import android.app.Dialog;
import android.view.View;

public class SetRingtoneListener implements View.OnClickListener {
    public final RingtoneListFragment fragment;
    public final String songPath;
    public final Dialog dialog;

    public SetRingtoneListener(RingtoneListFragment fragment, String songPath, Dialog dialog) {
        this.fragment = fragment;
        this.songPath = songPath;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        fragment.setRingtone(songPath);
        dialog.dismiss();
    }
}
