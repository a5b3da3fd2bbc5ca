/*
 * Supplies TitleListAdapter's marked row for the audio-file list from its own static index, kept
 * apart from the system list's.
 */
package app.ringtone.adapter;

import android.content.Context;

import app.ringtone.model.RingtoneItem;

import java.util.ArrayList;

/**
 * The audio files' list.
 */
public class SongListAdapter extends TitleListAdapter {

    /**
     * The start value of -1 marks no row.
     */
    public static int selectedIndex = -1;

    public SongListAdapter(Context context, ArrayList<RingtoneItem> songs) {
        super(context, songs);
    }

    @Override
    public int selectedRow() {
        return selectedIndex;
    }
}
