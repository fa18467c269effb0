/*
 * Runs one content-provider query whose URI, projection, selection, arguments and sort order come
 * from the subclass, and turns each returned row into an object through readRow, collecting them
 * in cursor order.
 */
package com.app.sdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

public abstract class CursorQuery<T> {
    private Context context;

    public abstract String[] getProjection();

    public abstract Uri getUri();

    public abstract String getSelection();

    public abstract String[] getSelectionArgs();

    public abstract String getSortOrder();

    public abstract T readRow(Cursor cursor);

    public CursorQuery(Context context) {
        this.context = context;
    }

    public ArrayList<T> queryAll() {
        ArrayList<T> arrayList = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(getUri(), getProjection(), getSelection(),
                getSelectionArgs(), getSortOrder());

        // A null cursor from the resolver yields an empty list rather than an exception.
        if (cursor != null) {
            // moveToNext starts before the first row, so every row, the first included, is read
            // exactly once.
            while (cursor.moveToNext()) {
                T t = readRow(cursor);
                arrayList.add(t);
            }
            // The cursor is closed once all rows are read, so readRow must copy out any values it
            // keeps.
            cursor.close();
        }
        return arrayList;
    }
}
