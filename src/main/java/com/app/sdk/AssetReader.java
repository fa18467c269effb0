/*
 * Reads a whole asset file as UTF-8 text. Any IOException, including a missing file, yields null.
 * readAsset is the same call under another name.
 */
package com.app.sdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads a text file the app ships in its assets; null when there is none. */
public class AssetReader {
    public static String readText(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream. With a non-empty buffer it never returns 0, so the
            // > 0 test ends the loop only at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readAsset(Context context, String path) {
        return readText(context, path);
    }
}
