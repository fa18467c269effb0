/*
 * Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher): its native library
 * is built for Android devices only and can't load on the Robolectric host. This part hands on to
 * Android's own SQLite, without encryption. Only the members the IM core calls.
 */
package net.sqlcipher;

/** A query result: Android's cursor. */
public interface Cursor extends android.database.Cursor {
}
