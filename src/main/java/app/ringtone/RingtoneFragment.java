/*
 * Lists the device's ringtones, plays one when it is tapped, and on a long press asks whether to
 * make it the default ringtone. onCreateView clears the list and starts LoadRingtonesTask, which
 * fills ringtones off the main thread, sorts it with TitleComparator and only then builds the
 * adapter. The search watcher and the tap listener both use that adapter, so they depend on the
 * load having finished. Taps play through the static media player held by
 * Harry_Fullscreen_Id_Music_List. The long-press dialog hands the row's path to
 * ConfirmRingtoneListener, and setAsRingtone writes a path into MediaStore and makes it the
 * default ringtone.
 */
package app.ringtone;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ringtone.adapter.RingtoneAdapter;
import app.ringtone.model.RingtoneItem;

import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Music_List;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import mobileapp.photocallerid.photocallerscreen.R;

public class RingtoneFragment extends Fragment {

    public RingtoneAdapter adapter;
    public EditText searchEdit;
    public ImageView searchIcon;
    public ListView listView;
    public ArrayList<RingtoneItem> ringtones;
    public ProgressDialog progressDialog;
    /**
     * TitleComparator ranks each character by its index in this string, so digits come before
     * upper case and upper case before lower case. Any character not in the string gets -1, so it
     * sorts before all of them.
     */
    public String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    public Typeface _typeface;

    public RingtoneFragment() {
        this.ringtones = new ArrayList<>();
    }

    /**
     * Runs on the background thread of LoadRingtonesTask. It appends to ringtones without clearing
     * it, so callers must clear the list first. Each row needs a second query, closed once read,
     * to get its file path. A null cursor leaves the path null.
     */
    public void loadRingtones() {
        RingtoneManager manager = new RingtoneManager(getActivity());
        manager.setType(RingtoneManager.TYPE_RINGTONE);
        Cursor cursor = manager.getCursor();
        while (cursor.moveToNext()) {
            String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            Uri ringtoneUri = manager.getRingtoneUri(cursor.getPosition());
            Cursor dataCursor = getActivity().getContentResolver().query(ringtoneUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            String path;
            if (dataCursor == null) {
                path = null;
            } else {
                int idx = dataCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                dataCursor.moveToFirst();
                path = dataCursor.getString(idx);
                dataCursor.close();
            }
            RingtoneItem item = new RingtoneItem(title, path);
            ringtones.add(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.harry_fullscreen_id_list_fragment, container, false);

        // selectedPosition is static, so it would outlive the view. It is reset to -1 each time
        // the view is created, and ItemClickListener sets it again on a tap.
        RingtoneAdapter.selectedPosition = -1;

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        listView = (ListView) view.findViewById(R.id.list);
        searchEdit = (EditText) view.findViewById(R.id.search);
        searchIcon = (ImageView) view.findViewById(R.id.search_img);
        _typeface = Typeface.createFromAsset(getActivity().getAssets(), "montserrat.regular.ttf");
        searchEdit.setTypeface(_typeface);

        // Sizes are scaled from a 1080x1920 reference. On a 720x1280 screen the icon is
        // 720*50/1080 = 33 by 1280*52/1920 = 34 pixels, with a left margin of 720*30/1080 = 20.
        RelativeLayout.LayoutParams _params = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 50 / 1080, getResources().getDisplayMetrics().heightPixels * 52 / 1920);
        _params.addRule(RelativeLayout.CENTER_VERTICAL);
        _params.setMargins(getResources().getDisplayMetrics().widthPixels * 30 / 1080, 0, 0, 0);
        searchIcon.setLayoutParams(_params);

        // loadRingtones appends without clearing. If the same fragment instance creates its view
        // again, skipping this would list every ringtone twice.
        ringtones.clear();
        searchEdit.addTextChangedListener(new SearchWatcher());
        // The progress dialog is not cancelable, so it covers the screen until onPostExecute
        // dismisses it.
        new LoadRingtonesTask().execute(new String[0]);

        listView.setOnItemClickListener(new ItemClickListener());
        listView.setOnItemLongClickListener(new ItemLongClickListener());

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return view;
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs on a worker
     * thread. Because of this, the UI work sits in the two outer methods and only the queries run
     * in the middle.
     */
    class LoadRingtonesTask extends AsyncTask {
        public LoadRingtonesTask() {
        }

        @Override
        public void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] args) {
            loadRingtones();
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            // Sorting happens here on the main thread, after the worker has finished adding items.
            // The adapter is created only at this point, so it stays null until the first load
            // completes.
            Collections.sort(ringtones, new TitleComparator());

            progressDialog.dismiss();
            adapter = new RingtoneAdapter(getActivity(), ringtones);
            listView.setAdapter(adapter);
            super.onPostExecute(o);
        }
    }

    // Orders titles by the position of each character in the alphabet string
    class TitleComparator implements Comparator<RingtoneItem> {
        public TitleComparator() {
        }

        @Override
        public int compare(RingtoneItem o1, RingtoneItem o2) {
            // Worked example: "a1" against "aB" gives equal indexes 36 and 36 at i=0, then 1 and
            // 11 at i=1, so the result is 1-11 = -10 and "a1" sorts first.
            int l1 = o1.title.length();
            int l2 = o2.title.length();
            int index1 = 0;
            int index2 = 0;
            // The loop stops at the first character pair whose indexes differ, or at the end of
            // the shorter title. For an empty title it never runs and both indexes stay 0.
            for (int i = 0; i < Math.min(l1, l2) && index1 == index2; i++) {
                index1 = alphabet.indexOf(o1.title.charAt(i));
                index2 = alphabet.indexOf(o2.title.charAt(i));
            }
            // If every compared character matches, the shorter title sorts first: "ab" against
            // "abc" returns 2-3 = -1. Identical titles return 0.
            return (index1 == index2 && o1.title.length() != o2.title.length()) ? o1.title.length() - o2.title.length() : index1 - index2;
        }
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        public ItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position is stored before notifyDataSetChanged, so the refreshed rows can see
            // which one was tapped even if playback fails.
            RingtoneAdapter.selectedPosition = position;
            try {
                // reset puts the shared player back into a state where it accepts a new data
                // source. prepare blocks until the file is ready, and any exception is discarded,
                // so the list still refreshes.
                Harry_Fullscreen_Id_Music_List.mediaPlayer.reset();
                Harry_Fullscreen_Id_Music_List.mediaPlayer.setDataSource(getActivity(), Uri.parse(ringtones.get(position).path));
                Harry_Fullscreen_Id_Music_List.mediaPlayer.prepare();
                Harry_Fullscreen_Id_Music_List.mediaPlayer.start();
            } catch (Exception ex) {
                ex.toString();
            }
            adapter.notifyDataSetChanged();
        }
    }

    class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        public ItemLongClickListener() {
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

            // Stops any preview that is playing before the confirmation dialog opens.
            Harry_Fullscreen_Id_Music_List.mediaPlayer.reset();

            final String path = ringtones.get(position).path;

            final Dialog mDialog = new Dialog(getActivity());
            // requestWindowFeature has to come before setContentView on a Dialog, so this order is
            // needed. The transparent background leaves only the custom layout visible.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.harry_fullscreen_id_set_ringtone);

            LinearLayout _mainLayout = (LinearLayout) mDialog.findViewById(R.id.mainLay);
            // The dialog is 960x388 on the 1080x1920 reference. On a 720x1280 screen that is
            // 640x258.
            LinearLayout.LayoutParams _paramsMain = new LinearLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels * 960 / 1080,
                    getResources().getDisplayMetrics().heightPixels * 388 / 1920
            );
            _mainLayout.setLayoutParams(_paramsMain);

            ImageView yes_btn = (ImageView) mDialog.findViewById(R.id.yes);
            ImageView no_btn = (ImageView) mDialog.findViewById(R.id.no);

            TextView tvTitle = (TextView) mDialog.findViewById(R.id.title);
            tvTitle.setTypeface(_typeface);

            LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels * 255 / 1080,
                    getResources().getDisplayMetrics().heightPixels * 100 / 1920
            );
            // Both buttons are 255x100 on the reference screen. Only the no button has a right
            // margin, which is what puts the 40-pixel gap between them.
            _params.setMargins(0, 0, getResources().getDisplayMetrics().widthPixels * 40 / 1080, 0);
            no_btn.setLayoutParams(_params);

            LinearLayout.LayoutParams _paramsYes = new LinearLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels * 255 / 1080,
                    getResources().getDisplayMetrics().heightPixels * 100 / 1920
            );
            yes_btn.setLayoutParams(_paramsYes);

            yes_btn.setOnClickListener(new ConfirmRingtoneListener(RingtoneFragment.this, path, mDialog));
            no_btn.setOnClickListener(new CancelDialogListener(RingtoneFragment.this, mDialog));
            mDialog.show();
            // Returning true consumes the long press, so onItemClick does not also fire and start
            // playback.
            return true;
        }
    }

    class SearchWatcher implements TextWatcher {
        public SearchWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int after, int count) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Each edit passes the whole lower-cased query to the adapter, not just the changed
            // characters.
            adapter.filter(searchEdit.getText().toString().toLowerCase(Locale.getDefault()));
        }
    }

    /**
     * The title is the file name without its extension: "/sdcard/Ringtones/bell.mp3" gives
     * "bell.mp3" and then "bell". The name must contain a dot, or substring(0, -1) throws, and
     * that line sits outside the try.
     */
    public void setAsRingtone(String path) {
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        String title = fileName.substring(0, fileName.lastIndexOf("."));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, title);
        // File.length returns 0 when the file does not exist, so a missing file is recorded with
        // size 0 rather than failing here.
        values.put(MediaStore.MediaColumns.SIZE, new java.io.File(path).length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        try {
            // Any existing row with the same DATA path is deleted before the insert, so the store
            // keeps one row for the file. The new row's URI then becomes the default ringtone. The
            // toast appears only if every step succeeds; otherwise the exception is only logged.
            Uri fileUri = MediaStore.Audio.Media.getContentUriForPath(path);
            getActivity().getContentResolver().delete(fileUri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            Uri newUri = getActivity().getContentResolver().insert(fileUri, values);
            Log.e("", "=====Enter ====" + newUri);
            RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(getActivity(), getActivity().getString(R.string.ring_changed), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("", "Error" + e.getMessage());
        }
    }

}
