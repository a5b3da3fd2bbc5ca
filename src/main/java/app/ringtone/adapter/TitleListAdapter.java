package app.ringtone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.ringtone.model.RingtoneItem;

import java.util.ArrayList;
import java.util.Locale;

import mobileapp.photocallerid.photocallerscreen.R;

/**
 * Rows of tone titles in the app font, with the selected row marked. Filtering changes the list
 * that the fragment handed over, so a tapped position reads the row shown; a full copy refills it.
 */
public abstract class TitleListAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<RingtoneItem> items;
    public final ArrayList<RingtoneItem> allItems;
    public final Typeface typeface;

    public TitleListAdapter(Context context, ArrayList<RingtoneItem> items) {
        this.context = context;
        this.items = items;
        this.allItems = new ArrayList<>(items);
        this.typeface = Typeface.createFromAsset(context.getAssets(), "montserrat.regular.ttf");
    }

    /** The index of the row that is marked. */
    public abstract int selectedRow();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.harry_fullscreen_id_list_item, parent, false));
        row.setTypeface(typeface);
        row.setText(items.get(position).title);
        row.setBackgroundColor(position == selectedRow() ? 0xFFFFE082 : Color.TRANSPARENT);
        return row;
    }

    /** Keeps the items whose lower-cased title contains the text: all of them for an empty text. */
    public void filter(String text) {
        items.clear();
        for (RingtoneItem item : allItems) {
            if (item.title.toLowerCase(Locale.getDefault()).contains(text)) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }
}
