package app.ringtone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test stand-in for the phone's media store ("media" authority): audio rows of the internal and
 * external volumes in an in-memory database, queried, inserted and deleted as the app asks.
 */
public class FakeMediaStore extends ContentProvider {

    public SQLiteDatabase db;
    /** The cursors handed out for single rows, so that a test can see each closed. */
    public final List<Cursor> rowCursors = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public boolean onCreate() {
        // A null path opens a memory-only database, so each provider instance starts with an empty
        // table.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, volume TEXT, title TEXT, title_key TEXT,"
                + " _data TEXT, _size INTEGER, mime_type TEXT, artist TEXT, is_ringtone INTEGER,"
                + " is_notification INTEGER, is_alarm INTEGER, is_music INTEGER)");
        return true;
    }

    /** Adds a ringtone of the given volume and returns its row id. */
    public long addRingtone(String volume, String title, String path) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("title_key", title.toLowerCase());
        values.put("_data", path);
        values.put("is_ringtone", 1);
        // Going through insert sets the volume column the same way as for the app's own inserts;
        // the id is read back from the returned URI's last segment.
        return ContentUris.parseId(insert(Uri.parse("content://media/" + volume + "/audio/media"), values));
    }

    private static String where(Uri uri, String selection) {
        return "volume=?" + (uri.getPathSegments().size() > 3 ? " AND _id=?" : "")
                + (selection == null ? "" : " AND (" + selection + ")");
    }

    private static String[] args(Uri uri, String[] args) {
        // Arguments follow the placeholders' order: volume, then row id, then the caller's own
        // arguments.
        List<String> all = new ArrayList<>(uri.getPathSegments().subList(0, 1));
        if (uri.getPathSegments().size() > 3) all.add(uri.getLastPathSegment());
        if (args != null) all.addAll(Arrays.asList(args));
        return all.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        Cursor cursor = db.query("audio", projection, where(uri, selection), args(uri, args), null, null, sortOrder);
        // Only row URIs are recorded, so a list query never lands in rowCursors.
        if (uri.getPathSegments().size() > 3) rowCursors.add(cursor);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The volume always comes from the URI, replacing any volume in the values.
        values.put("volume", uri.getPathSegments().get(0));
        return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("audio", where(uri, selection), args(uri, args));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "audio/mpeg";
    }
}
