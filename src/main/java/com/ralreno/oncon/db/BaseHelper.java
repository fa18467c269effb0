package com.ralreno.oncon.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Base of the SDK's table helpers: opens the encrypted database of the given name (one per user)
 * through DBOpenHelper; each subclass creates its own tables on first use.
 */
public class BaseHelper {

    protected SQLiteDatabase db;

    /** No user (an empty name) has no database: db stays null, and the subclasses' queries find nothing. */
    public BaseHelper(String dbName) {
        db = TextUtils.isEmpty(dbName) ? null : new DBOpenHelper(OnconSDK.getContext(), dbName).getWritableDatabase();
    }

    protected void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        } catch (Exception e) {
            Log.e(e);
        }
    }
}
