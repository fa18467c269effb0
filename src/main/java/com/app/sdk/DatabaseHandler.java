/*
 * A callback receiving an SQLite database together with the current ProcessState.
 */
package com.app.sdk;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseHandler {
    void handle(SQLiteDatabase database, ProcessState processState);
}
