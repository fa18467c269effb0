package com.ralreno.oncon.db;

import android.database.Cursor;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Base of the SDK's table helpers: opens the encrypted database of the given name (one per user)
 * through DBOpenHelper; each subclass creates its own tables on first use.
 */
public class BaseHelper {

    protected SQLiteDatabase db;

    public BaseHelper(String dbName) {
        db = new DBOpenHelper(OnconSDK.getContext(), dbName).getWritableDatabase();
    }

    protected void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        } catch (Exception e) {
            Log.e(e);
        }
    }
}
