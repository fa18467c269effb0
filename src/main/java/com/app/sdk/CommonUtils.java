/*
 * Converts density-independent pixels to pixels and reads a whole stream into a byte array.
 */
package com.app.sdk;

import android.content.Context;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CommonUtils {

    private static final int BUFFER_SIZE = 4096; // 缓冲区大小

    public static int dpToPx(Context context, int dp) {
        // The int cast truncates: 3dp at density 2.625 gives 7.875, returned as 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Reads 4096-byte chunks until read returns -1; the stream is left open for the caller.
     */
    public static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int length;

        while (-1 != (length = inputStream.read(buffer))) {
            bos.write(buffer, 0, length);
        }

        return bos.toByteArray();
    }
}
