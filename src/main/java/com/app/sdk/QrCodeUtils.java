/*
 * Encodes text as a QR code with ZXing and draws it into an ARGB bitmap, one black or white pixel
 * per position, and can paint a logo over the centre. createQrCode builds on createQrBitmap with a
 * one-module margin. encodeBitmapToBase64 turns any bitmap into PNG bytes and then into base64
 * text with no line breaks.
 */
package com.app.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR code bitmaps (with an optional logo in the middle) and a bitmap as base64 PNG text.
 */
public final class QrCodeUtils {

    private QrCodeUtils() {
    }

    /** With margin false the code fills the whole bitmap; null when the content can't be encoded. */
    public static Bitmap createQrBitmap(String content, int width, int height, boolean margin) {
        // Null or empty content returns null before the encoder is called.
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // MARGIN is the quiet zone in modules; with 0 the code runs to the bitmap's edges.
        hints.put(EncodeHintType.MARGIN, margin ? 1 : 0);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer: pixel (x, y) sits at y * width + x, so x 3, y 2 in a width of 100
            // is index 203.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // Content the encoder rejects also gives null, the same as empty content.
            return null;
        }
    }

    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
        Bitmap code = createQrBitmap(content, width, height, true);
        if (code == null || logo == null) {
            return code;
        }
        // The logo is a centred square a fifth of the shorter side: for 500×400 the side is 80,
        // left 210, top 160.
        int side = Math.min(width, height) / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        // A null source rect scales the whole logo into the square, which is drawn onto the code
        // bitmap that is returned.
        new Canvas(code).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        return code;
    }

    public static String encodeBitmapToBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            // A null bitmap gives an empty string, not null.
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so Android's compressor ignores quality here.
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
