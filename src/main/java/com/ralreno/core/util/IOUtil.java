/*
 * Closes a stream, doing nothing for null and logging a close failure instead of throwing.
 */
package com.ralreno.core.util;

import java.io.Closeable;

public class IOUtil {

    public static void closeStream(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception e) {
            Log.e(e);
        }
    }
}
