/*
 * Runs on phone-state broadcasts and prepares the caller data for the overlay. When caller ID is
 * enabled in the CallerID preferences and the state is RINGING, it stores the caller's number,
 * contact name and contact photo in AppState, then posts DelayedDisplayRunnable, built from this
 * receiver and the context, to run 100 ms later. The two lookup helpers query the contacts
 * provider's PhoneLookup table by number and fall back to an "unknown" string and a bundled
 * avatar. loadScreens reads the set_screen table into static arrays that any code in the process
 * can read.
 */
package entertainment.photocallerscreen.broadcast;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.TelephonyManager;

import app.ringtone.task.DelayedDisplayRunnable;
import app.ringtone.database.ScreenDatabaseHelper;

import app.ringtone.AppState;

import java.io.IOException;
import java.io.InputStream;

import mobileapp.photocallerid.photocallerscreen.R;

public class Harry_Fullscreen_Id_IncomingBroadcastReceiver extends BroadcastReceiver {

	public SharedPreferences prefs;
	/**
	 * numbers, names and paths are parallel arrays filled by loadScreens: entry i of each comes
	 * from the same set_screen row.
	 */
	public static String[] numbers;
	public static String number;
	public static String[] paths;
	public static String[] names;
	public static String name;
	/**
	 * After loadScreens, index equals the number of rows read; it is reset only when the table has
	 * rows, so an empty table leaves the old value.
	 */
	public static int index;
	public String incomingNumber;

	public static ScreenDatabaseHelper dbHelper;
	public static Cursor cursor;
	public boolean callerIdEnabled;

	/**
	 * Needs dbHelper to be set first, as onReceive does. The cursor and the helper are both closed
	 * before the method returns, so any later database use must reopen the helper. An exception,
	 * such as a missing table, is swallowed and leaves the arrays filled only as far as the loop
	 * got.
	 */
	public void loadScreens ()
	{
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			cursor = db.rawQuery("SELECT * FROM `set_screen`", null);
			numbers = new String[cursor.getCount()];
			paths = new String[cursor.getCount()];
			names = new String[cursor.getCount()];
			if (cursor.getCount() > 0){
				index = 0;
				if (cursor.moveToFirst()){
					do {
						// Columns are read by position: 1 is the number, 2 the name and 3 the
						// path; column 0 is skipped.
						number = cursor.getString(1);
						name = cursor.getString(2);
						paths[index] = cursor.getString(3);
						numbers[index] = number;
						names[index] = name;
						index++;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			dbHelper.close();
		}
		catch (Exception e)
		{
			e.toString();
		}
	}

	/**
	 * Looks up the contact ID for the number; when several contacts match, the ID from the last
	 * row wins. Returns the bundled avatar when no contact matches, when the contact has no photo,
	 * or when an IOException occurs. Otherwise it returns the decoded stream, which BitmapFactory
	 * gives as null if the data is not an image.
	 */
	public static Bitmap loadContactPhoto (Context context, String num) {
		Uri phoneUri;
		phoneUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(num));
		Cursor c = context.getContentResolver().query(
				phoneUri, new String[] { PhoneLookup.DISPLAY_NAME, PhoneLookup._ID,
				}, null, null, null);
		String contId=null;
		if (c != null) {
			while (c.moveToNext()) {
				contId = c.getString(c.getColumnIndexOrThrow(PhoneLookup._ID));
			}
			c.close();
		}
		// The default avatar is decoded up front, even when a real photo is found later.
		Bitmap avatarbmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.contact);
		if (contId == null)
		{
			return avatarbmp;
		}
		try {
			InputStream avatarDataStream = ContactsContract.Contacts
					.openContactPhotoInputStream(context.getContentResolver(),
							ContentUris.withAppendedId(
									ContactsContract.Contacts.CONTENT_URI,
									Long.parseLong(contId)));
			if (avatarDataStream == null) {
				return avatarbmp;
			}
			Bitmap contactPhoto = BitmapFactory.decodeStream(avatarDataStream);
			avatarDataStream.close();
			return contactPhoto;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return avatarbmp;
	}

	/**
	 * Returns the first matching display name, or the localized unknown string when there is no
	 * match or the query returns a null cursor.
	 */
	public String lookupContactName (String phoneNumber, Context context)
	{
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		String[] projection = new String[] {
				PhoneLookup.DISPLAY_NAME
		};
		String contactName = context.getResources().getString(R.string.unknown);
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				contactName = cursor.getString(0);
			}
			cursor.close();
		}
		return contactName;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		prefs = context.getSharedPreferences("CallerID", Context.MODE_PRIVATE);
		// The "cs" flag defaults to true, so caller ID stays on until false is stored.
		callerIdEnabled = prefs.getBoolean("cs", true);
		// The background path is refreshed on every broadcast, not just on ringing ones, so the
		// display service reads the latest one.
		AppState.selectedPath = prefs.getString("image_url", "");
		// A new helper is built on every broadcast and kept in the static field; it is closed
		// again at the end, and loadScreens reopens it and closes it after reading.
		dbHelper = new ScreenDatabaseHelper(context);
		try {
			dbHelper.createDatabase();
			dbHelper.openDatabase();
			if (callerIdEnabled) {
				String state = intent.getStringExtra("state");
				// Only RINGING triggers the overlay; OFFHOOK and IDLE pass through this receiver
				// without effect.
				if ((state != null) && (state.equals(TelephonyManager.EXTRA_STATE_RINGING)))
				{
					incomingNumber = intent.getStringExtra("incoming_number");
					AppState.callerNumber = incomingNumber;
					AppState.callerName = lookupContactName(incomingNumber, context);
					AppState.thumbnail = loadContactPhoto(context, incomingNumber);
					// Give the ringing screen a moment before the overlay is shown
					new Handler().postDelayed(new DelayedDisplayRunnable(this, context), 100);
				}
			}
			dbHelper.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
