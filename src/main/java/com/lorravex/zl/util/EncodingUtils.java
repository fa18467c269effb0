/*
 * Adds Code 128 bar codes to the inherited helpers: ZXing encodes the content into a bit matrix,
 * which is copied pixel by pixel into an ARGB bitmap.
 */
package com.lorravex.zl.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes (from the app's EncodingUtils) plus the Code 128 bar code of the payment code.
 */
public class EncodingUtils extends com.melvezo.maojiuhui.util.EncodingUtils {

    /** Null for empty content or content that can't be encoded. */
    public static Bitmap createBarCode(String content, int desiredWidth, int desiredHeight) {
        // Sizes of zero or less also return null here, before ZXing is called.
        if (content == null || content.isEmpty() || desiredWidth <= 0 || desiredHeight <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of 0 leaves no quiet zone, so the bars fill the requested width.
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, desiredWidth, desiredHeight, hints);
            // The matrix can be wider than requested when the content needs more modules, so the
            // bitmap takes the matrix size.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: x 3, y 2 in a 100-wide matrix lands at index
                    // 203.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
