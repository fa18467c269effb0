/*
 * Measures how many bytes an object takes once encoded: a bitmap as lossless PNG, and a
 * Serializable through Java serialization. Each is written into an in-memory buffer whose size is
 * returned, and null input gives 0.
 */
package com.app.sdk;

import android.graphics.Bitmap;

import com.ralreno.core.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SizeUtils {

    public static long getBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        ByteArrayOutputStream baos = null;

        try {
            baos = new ByteArrayOutputStream();
            // The result is the compressed PNG length, not the bitmap's pixel memory; PNG ignores
            // the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.size();
        } finally {
            IOUtil.closeStream(baos);
        }
    }

    public static long getSerializedSize(Serializable o) throws IOException {
        if (o == null) {
            return 0;
        }
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;

        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(o);
            // Flushing pushes any buffered object data into baos before its size is read.
            oos.flush();
            return baos.size();
        } finally {
            IOUtil.closeStream(oos);
            IOUtil.closeStream(baos);
        }
    }

}
