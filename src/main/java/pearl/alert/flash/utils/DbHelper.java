/*
 * Keeps the set of package names chosen for alerts in a one-table SQLite database, one name per
 * row. insertPackage adds a name only when no row already has it, removePackage deletes it, and
 * getAllPackages returns every stored name. Each method opens the database, does its work and
 * closes it before returning. Each also swallows SQLite errors, so a failed call simply does
 * nothing or returns what was read.
 */
package pearl.alert.flash.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "packageManager";

	private static final String TABLE_PACKAGE = "tblPackage";

	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";

	public DbHelper(Context context) {
		// Schema version 1; raising it runs onUpgrade.
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		String CREATE_PACKAGE_TABLE = "CREATE TABLE " + TABLE_PACKAGE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT)";
		sqLiteDatabase.execSQL(CREATE_PACKAGE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {
		// Upgrading drops the table, so all stored package names are lost.
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_PACKAGE);

		// Create tables again
		onCreate(sqLiteDatabase);
	}

	public void insertPackage(String Name) {
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT " + KEY_NAME
					+ " FROM " + TABLE_PACKAGE + " WHERE " + KEY_NAME + "=?",
					new String[] { Name });

			// The table has no unique constraint on name, so this check is what keeps duplicates
			// out: inserting the same name twice leaves one row.
			if (cursor.getCount() <= 0) {
				ContentValues values = new ContentValues();
				values.put(KEY_NAME, Name);

				// Insert Row
				database.insert(TABLE_PACKAGE, null, values);
			}
		} catch (SQLiteException sqle) {

		} finally {
			if (database != null) {
				database.close();
				// If rawQuery threw, the cursor is still null here.
				if (cursor != null) cursor.close();
			}
		}
	}

	public void removePackage(String Name) {
		SQLiteDatabase database = getReadableDatabase();
		try {
			// Deletes every row with this name; a name that is not present changes nothing.
			database.execSQL("DELETE FROM " + TABLE_PACKAGE + " WHERE "
					+ KEY_NAME + "=?", new String[] { Name });
		} catch (SQLiteException sqle) {

		} finally {
			if (database != null) {
				database.close();
			}
		}

	}

	public ArrayList<String> getAllPackages() {
		ArrayList<String> list = new ArrayList<String>();
		// Select All Query
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT " + KEY_NAME + " FROM "
					+ TABLE_PACKAGE, null);
			// looping through all rows and adding to list
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();

				do {
					String name = cursor.getString(cursor
							.getColumnIndex(KEY_NAME));
					list.add(name);
				} while (cursor.moveToNext());

			}

		} catch (SQLiteException sqle) {

		} finally {
			if (database != null) {
				database.close();
				if (cursor != null) cursor.close();
			}
		}

		return list;
	}
}
