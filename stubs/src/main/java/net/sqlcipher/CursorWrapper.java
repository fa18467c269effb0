/*
 * Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher): see Cursor.
 */
package net.sqlcipher;

/** Wraps an Android cursor as a SQLCipher cursor. */
public class CursorWrapper extends android.database.CursorWrapper implements Cursor {
    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}
