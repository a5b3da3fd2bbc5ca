/*
 * Supplies TitleListAdapter's marked row from a static index, so every instance of the
 * system-ringtone list shares one selection.
 */
package app.ringtone.adapter;

import android.content.Context;

import app.ringtone.model.RingtoneItem;

import java.util.ArrayList;

/**
 * The system ringtones' list.
 */
public class RingtoneAdapter extends TitleListAdapter {

    /**
     * The start value of -1 marks no row, since list positions start at 0.
     */
    public static int selectedPosition = -1;

    public RingtoneAdapter(Context context, ArrayList<RingtoneItem> ringtones) {
        super(context, ringtones);
    }

    @Override
    public int selectedRow() {
        return selectedPosition;
    }
}
