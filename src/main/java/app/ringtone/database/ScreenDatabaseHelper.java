package app.ringtone.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The screens database: set_screen holds a photo per contact number (id, number, pos, url) and
 * block_list the numbers that are declined at once (id, number).
 */
public class ScreenDatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "screens.db";

    public ScreenDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE set_screen (id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, pos TEXT, url TEXT)");
        db.execSQL("CREATE TABLE block_list (id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Creates the database and its tables when they do not exist yet. */
    public void createDatabase() throws IOException {
        getWritableDatabase();
    }

    /** Opens the database for reading. */
    public void openDatabase() throws IOException {
        getReadableDatabase();
    }

    public void insertScreen(String number, String pos, String url) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("pos", pos);
        values.put("url", url);
        getWritableDatabase().insert("set_screen", null, values);
    }
}
