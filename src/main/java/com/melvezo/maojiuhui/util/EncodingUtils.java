/*
 * Renders a string as a QR code bitmap with ZXing, optionally with a logo in the middle. The short
 * createQRCode overload passes black on white to the full one. The full one encodes the text into
 * a BitMatrix, paints each cell with the dark or light colour into an ARGB_8888 bitmap, and hands
 * that bitmap to addLogo when a logo is given. addLogo draws the code rotated 180° onto a new
 * canvas and draws the logo on top, scaled to a fifth of the code's width. Either result goes
 * through BitmapUtil.compressImage before it is returned.
 */
package com.melvezo.maojiuhui.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.bridelia.utils.BitmapUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具类
 */
public class EncodingUtils {

    /**
     * 生成简单二维码
     *
     * @param content                字符串内容
     * @param desiredWidth           二维码宽
     * @param desiredHeight          二维码高
     * @param logo                   logo图片
     * @return 可显示的二维码bitmap
     */
    public static Bitmap createQRCode(String content, int desiredWidth,
                                      int desiredHeight, Bitmap logo) {
        return createQRCode(content, desiredWidth, desiredHeight, logo, Color.BLACK, Color.WHITE);
    }

    /**
     * 生成简单二维码
     *
     * @param content                字符串内容
     * @param desiredWidth           二维码宽
     * @param desiredHeight          二维码高
     * @param logo                   logo图片
     * @param colorDark              二维码遮罩色
     * @param colorLight             二维码白色
     * @return 可显示的二维码bitmap
     */
    public static Bitmap createQRCode(String content, int desiredWidth,
                                      int desiredHeight, Bitmap logo, int colorDark, int colorLight) {
        Bitmap ScaleLogo = null;
        Bitmap result = null;
        try {
            // Null or empty content returns null before any encoding work is done.
            if (content == null || "".equals(content)) {
                return null;
            }

            // 配置参数
            Map<EncodeHintType, Object> hints = new HashMap();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets about 30% of the code be damaged and still decode, so the logo covering
            // the centre can stay readable.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Asks ZXing for no quiet zone, so the code reaches the edges of the requested size.
            hints.put(EncodeHintType.MARGIN, 0);

            // 生成二维码
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, desiredWidth, desiredHeight, hints);
            int[] pixels = new int[desiredWidth * desiredHeight];
            for (int y = 0; y < desiredHeight; y++) {
                for (int x = 0; x < desiredWidth; x++) {
                    if (encode.get(x, y)) {
                        // Pixels are stored row by row: with a width of 400, cell (x=3, y=2) lands
                        // at index 2*400+3 = 803, matching the stride passed to setPixels.
                        pixels[y * desiredWidth + x] = colorDark;
                    } else {
                        pixels[y * desiredWidth + x] = colorLight;
                    }
                }
            }
            result = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, desiredWidth, 0, 0, desiredWidth, desiredHeight);
            if (logo != null) {
                ScaleLogo = addLogo(result, logo);
            } else {
                return BitmapUtil.compressImage(result);
            }
            return BitmapUtil.compressImage(ScaleLogo);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        result = null;
        // A WriterException can only come from encode, before ScaleLogo is set, so this path
        // returns null.
        return ScaleLogo;
    }

    /**
     * 在二维码中添加Logo图案
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        // A null or zero-size source gives null; a null or zero-size logo gives the source back
        // unchanged.
        if (src == null) {
            return null;
        }

        if (logo == null) {
            return src;
        }

        // 获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }

        //实现图片旋转180°
        Matrix matrix=new  Matrix();
        // Rotating 180° about the centre of a 400x400 code puts a translation of (400, 400) in the
        // matrix, so the postTranslate below adds (400-400, 400-400) = (0, 0) and the rotated code
        // fills the canvas exactly.
        matrix.setRotate(180, src.getWidth() / 2.0F, src.getHeight() / 2.0F);

        float m = src.getHeight();
        float n = src.getWidth();
        float[] val = new float[9];
        matrix.getValues(val);
        matrix.postTranslate(m - val[Matrix.MTRANS_X], n - val[Matrix.MTRANS_Y]);

        // logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        // The new bitmap takes the source height as its width and the source width as its height,
        // which are the same for a square code.
        Bitmap bitmap = Bitmap.createBitmap(src.getHeight(), src.getWidth(), Bitmap.Config.ARGB_8888);
        Paint paint=new Paint();
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, matrix, paint);
            // With a 400-wide code and a 100-wide logo the factor is 0.8. The logo is drawn at
            // (150, 150) and scaled about (200, 200), so it spans 160 to 240, a width of 80, or
            // one fifth of 400.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure yields null instead of a partly drawn bitmap.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

}
