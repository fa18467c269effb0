/*
 * Opens a SQLCipher-encrypted database whose file name is given per instance, always with the
 * fixed DATABASE_PASSWORD. The constructor loads the native SQLCipher libraries before any open.
 * getWritableDatabase then finds the file under the app's database directory through OnconSDK's
 * context and either opens it or creates it first. onCreate and onUpgrade are empty, so no schema
 * is created or migrated here.
 */
package com.ralreno.oncon.db;

import android.content.Context;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
    public String databaseName = "";
    private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_PASSWORD = "YOUR_DATABASE_PASSWORD";

    public DBOpenHelper(Context context, String dbName) {
        super(context, dbName, null, DATABASE_VERSION);
        this.databaseName = dbName;
        SQLiteDatabase.loadLibs(context);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    private void executeSql(SQLiteDatabase database, String sql) {
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * If the file exists, a failed open prints the trace and returns null, so callers must check
     * for null. If it is missing, an empty encrypted file is created with the same password and
     * closed, then opened through the helper, and errors on this path propagate.
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        File f = OnconSDK.getContext().getDatabasePath(this.databaseName);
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
