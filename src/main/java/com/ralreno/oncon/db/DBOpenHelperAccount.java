/*
 * Holds the encrypted accounts.db with three tables: account for credentials, IM/SIP identities
 * and contact details, login for login records, and neturl for URL name/value pairs. The schema
 * version is 1 and onUpgrade does nothing, so raising DATABASE_VERSION would change no table.
 * getWritableDatabase opens the file with the fixed password and creates it first when absent. The
 * constructor loads SQLCipher's native libraries before that.
 */
package com.ralreno.oncon.db;

import android.content.Context;

import com.ralreno.oncon.OnconSDK;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DBOpenHelperAccount extends SQLiteOpenHelper {

	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "accounts.db";
	public static final String DATABASE_PASSWORD = "YOUR_DATABASE_PASSWORD";

	public DBOpenHelperAccount(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		SQLiteDatabase.loadLibs(context);
	}

	/**
	 * Runs when the helper opens a file whose schema version is still 0, such as the one just
	 * created by getWritableDatabase. Every column except _id is TEXT, and login.nationalNumber
	 * defaults to '0086'.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE IF NOT EXISTS account ("
				+ "_id INTEGER primary key autoincrement, "
				+ "username TEXT, " + "password TEXT, " + "lasttime TEXT, "
				+ "timestamp TEXT, " + "isautologin TEXT, "
				+ "bindphonenumber TEXT, " + "nationalNumber TEXT, "
				+ "bindemail TEXT, " + "tag TEXT, " + "lastlogintime TEXT, "
				+ "imusername TEXT, " + "impassword TEXT, " + "sipusername TEXT, "
				+ "sippassword TEXT, " + "onconuuid TEXT, "
				+ "nickname TEXT)");
		database.execSQL("CREATE TABLE IF NOT EXISTS login ("
				+ "_id INTEGER primary key autoincrement, "
				+ "username TEXT, " + "password TEXT,"
				+ "nationalNumber TEXT DEFAULT '0086', " + "lastlogintime TEXT,  "
				+ "loginType TEXT, " + "onconuuid TEXT)");
		createNetURLTable(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

	/**
	 * IF NOT EXISTS lets this run again on a database that already has neturl without raising an
	 * error.
	 */
	public void createNetURLTable(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE IF NOT EXISTS neturl ("
				+ "_id INTEGER primary key autoincrement, "
				+ "urlname TEXT, " + "urlvalue TEXT)");
	}

	/**
	 * Works the same way as in DBOpenHelper: a failed open of an existing file returns null after
	 * printing the trace, while failures when creating a missing file propagate.
	 */
	public synchronized SQLiteDatabase getWritableDatabase() {
		File f = OnconSDK.getContext().getDatabasePath(DATABASE_NAME);
		if (f.exists()) {
			try {
				return super.getWritableDatabase(DATABASE_PASSWORD);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			SQLiteDatabase.openOrCreateDatabase(f.getPath(), DATABASE_PASSWORD,
					null).close();
			return super.getWritableDatabase(DATABASE_PASSWORD);
		}
	}

}
