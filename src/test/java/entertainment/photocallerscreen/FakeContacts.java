/*
 * Answers contact queries for tests from the four static fields, which tests set before the code
 * under test asks. Each query returns a MatrixCursor built on the caller's projection, holding at
 * most one row chosen by the Uri's first path segment.
 */
package entertainment.photocallerscreen;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Test stand-in for the phone's contacts ("com.android.contacts"): one contact, id 7, with a name,
 * a number that phone lookups find, a mobile number (or none) and a photo (or none).
 */
public class FakeContacts extends ContentProvider {

    public static String name;
    public static String number;
    public static String mobile;
    public static byte[] photo;

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Row values are placed by position, so each branch assumes the caller asked for matching
        // columns in that order.
        MatrixCursor cursor = new MatrixCursor(projection);
        String kind = uri.getPathSegments().get(0);
        if (kind.equals("contacts") && uri.getLastPathSegment().equals("photo")) {
            if (photo != null) cursor.addRow(new Object[]{photo});
        } else if (kind.equals("contacts")) {
            cursor.addRow(new Object[]{"7"});
        } else if (kind.equals("data")) {
            // Only contact "7" has a mobile number, and only while mobile is non-null; a data
            // query must pass at least one argument.
            if (mobile != null && args[0].equals("7")) cursor.addRow(new Object[]{mobile});
        } else if (kind.equals("phone_lookup") && uri.getLastPathSegment().equals(number)) {
            // A one-column projection gets only the name; any longer one gets the name and id "7".
            cursor.addRow(projection.length == 1 ? new Object[]{name} : new Object[]{name, "7"});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
