package com.ralreno.oncon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;

/**
 * Base of the SDK's table helpers: opens the database of the given name (one per user) in the
 * SDK's context; each subclass creates its own tables on first use.
 */
public class BaseHelper {

    protected SQLiteDatabase db;

    public BaseHelper(String dbName) {
        db = new SQLiteOpenHelper(OnconSDK.getContext(), dbName + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    protected void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        } catch (Exception e) {
            Log.e(e);
        }
    }
}
