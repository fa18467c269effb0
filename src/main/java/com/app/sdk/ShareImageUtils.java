/*
 * Static helpers for building and storing share images. They encode bitmaps to Base64 and write
 * Base64 data into a directory under the external cache, wiping that directory first. They also
 * delete directory trees, shrink or rescale bitmaps, and draw a fixed-size product poster with an
 * image, QR code and text. Smaller helpers format durations, classify URLs by their last segment,
 * and load images with Glide. No state is shared; each method works only on its arguments and on
 * UserInfoStore.
 */
package com.app.sdk;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Base64;
import android.widget.ImageView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.share.SharePosterVO;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareImageUtils {
    public static String formatDuration(int duration) {
        // Minutes come from integer division (Math.round changes nothing on an int) and seconds
        // from the remainder. For 125 this pads 2 and 5 and joins them with the decoded separator.
        return padTwoDigits(Math.round(duration / 60)) + StringDecoder.decode(new byte[]{}, "") + padTwoDigits(duration % 60);
    }

    public static File saveBase64ToFile(Context context, String base64, String fileName, String dir) {
        boolean success = false;
        File external = context.getExternalCacheDir();
        // dir is appended as text to the cache path, so it must bring its own leading separator.
        File file = new File(external.getAbsolutePath() + dir);
        // The target directory is wiped before each write, so only the newest saved file survives
        // there.
        deleteDirectory(file.getAbsolutePath());
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }
        FileOutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        File target = null;
        try {
            // A malformed Base64 string throws here; the generic catch then leaves success false,
            // so null is returned.
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            target = new File(file, fileName);
            outputStream = new FileOutputStream(target);
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            bufferedOutputStream.write(data);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns null whenever decoding or writing failed, even if a partial file was created.
        return success ? target : null;
    }

    public static String bitmapToBase64(Bitmap bitmap, int compress) {
        String base64 = null;
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                // Android ignores the quality value for PNG, which is lossless, so compress has no
                // effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, compress, baos);
                baos.flush();
                baos.close();
                // Base64.DEFAULT inserts line breaks into the encoded text. toByteArray still
                // works after close on a ByteArrayOutputStream.
                base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return base64;
    }

    /**
     * Produces the same result as bitmapToBase64: a null bitmap gives null, otherwise PNG bytes
     * encoded with Base64.DEFAULT.
     */
    public static String bitmapToBase64Safe(Bitmap bitmap, int compress) {
        String base64 = null;
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, compress, baos);
                baos.flush();
                baos.close();
                byte[] bytes = baos.toByteArray();
                base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return base64;
    }

    public static boolean deleteDirectory(String dir) {
        String separator = File.separator;
        if (!dir.endsWith(separator)) {
            dir = dir + separator;
        }
        File dirFile = new File(dir);
        // Missing paths and plain files report false instead of throwing.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // Recurses depth-first and stops at the first failed delete, leaving the remaining entries
        // and this directory in place.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        return dirFile.delete();
    }

    public static String stripTrailingSegment(String value) {
        // Cuts the value at the first occurrence of the decoded marker. A marker at index 0, or
        // none at all, leaves the value unchanged.
        return value.indexOf(StringDecoder.decode(new byte[]{}, "")) > 0 ? value.substring(0, value.indexOf(StringDecoder.decode(new byte[]{}, ""))) : value;
    }

    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        // False for missing paths and for directories, which deleteDirectory handles.
        return file.exists() && file.isFile() && file.delete();
    }

    public static int getFileTypeFromUrl(String url) {
        if (url == null) {
            return -1;
        }
        if (url.equals("")) {
            return -1;
        }
        int result = -1;
        String segment;
        // split drops trailing empty strings, so the last element is the last non-empty segment.
        String[] parts = url.split(StringDecoder.decode(new byte[]{}, ""));
        if (parts.length > 0) {
            segment = parts[parts.length - 1];
        } else {
            segment = parts[0];
        }
        String segmentLower = segment.toLowerCase();
        // The first marker match gives 0. Either of the other two gives 1, and anything else stays
        // -1.
        if (segmentLower.contains(StringDecoder.decode(new byte[]{}, ""))) {
            result = 0;
        } else if (segmentLower.contains(StringDecoder.decode(new byte[]{}, "")) || segmentLower.contains(StringDecoder.decode(new byte[]{}, ""))) {
            result = 1;
        }
        return result;
    }

    public static Bitmap createQrCodeWithLogo(Bitmap logo, String content) {
        // Returns null when UserInfoStore has no userInfo; otherwise a 168 by 168 code with the
        // logo.
        if (UserInfoStore.getInstance().userInfo == null) {
            return null;
        }
        return QrCodeUtils.createQrCode(content, 168, 168, logo);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the resource is not found, so the height then stays 0.
        int idStatus = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        if (idStatus > 0) {
            result = context.getResources().getDimensionPixelSize(idStatus);
        }
        return result;
    }

    public static Bitmap compressBitmap(Bitmap image, int type) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(type == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] bytes = stream.toByteArray();
        // Size is counted in whole kilobytes by integer division, so 1500 bytes counts as 1.
        double length = bytes.length / 1024;
        // Dividing each side by the square root of the ratio divides the area by the ratio, aiming
        // at about 128 KB. For 512 KB the ratio is 4 and each side is halved.
        double ratio = length > 128.0 ? length / 128.0d : 1.0d;
        BigDecimal bd = new BigDecimal(Double.valueOf(image.getHeight()).doubleValue() / Double.valueOf(image.getWidth()).doubleValue());
        double width;
        double height;
        // Aspect ratios outside the two decoded bounds also get their height cut to 80 percent.
        if (bd.compareTo(new BigDecimal(StringDecoder.decode(new byte[]{}, ""))) <= 0 || bd.compareTo(new BigDecimal(StringDecoder.decode(new byte[]{}, ""))) >= 0) {
            width = image.getWidth() / Math.sqrt(ratio);
            height = (image.getHeight() / Math.sqrt(ratio)) * 0.8d;
        } else {
            width = image.getWidth() / Math.sqrt(ratio);
            height = image.getHeight() / Math.sqrt(ratio);
        }
        return scaleBitmap(image, width, height);
    }

    public static boolean isBitmapLargerThan(Bitmap image, int maxSizeKb) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bytes = stream.toByteArray();
        // Uses truncated kilobytes, so a 1.9 KB image counts as 1 and is not larger than 1.
        double length = bytes.length / 1024;
        return length > maxSizeKb;
    }

    public static Bitmap createSharePoster(Bitmap background, Bitmap image, Bitmap qrcode, SharePosterVO sharePoster, Context context) {
        int width = 750;
        int height = 1334;
        // The poster is always 750 by 1334, whatever the background's size, and uses the
        // background's pixel config.
        Bitmap poster = Bitmap.createBitmap(width, height, background.getConfig());
        Canvas surface = new Canvas(poster);
        surface.drawBitmap(background, null, new RectF(0.0f, 0.0f, 750, 1334), null);
        // The product image is stretched into the 666 by 750 box, so its aspect ratio is not
        // preserved.
        surface.drawBitmap(image, null, new RectF(28.0f, 150.0f, 694.0f, 900.0f), null);
        surface.drawBitmap(qrcode, 482.0f, 1006.0f, null);
        TextPaint paint = new TextPaint();
        paint.setColor(context.getResources().getColor(R.color.color_1F2024));
        paint.setTextSize(32.0f);
        // The product name wraps at 336 pixels. Its layout height then pushes down the spec, price
        // and unit lines below it.
        StaticLayout layout = new StaticLayout(sharePoster.getProductName(), paint, 336, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
        surface.translate(96.0f, 1038.0f);
        layout.draw(surface);
        // A second Canvas on the same bitmap is not affected by the translate above, so the lines
        // below use absolute poster coordinates.
        Canvas canvas = new Canvas(poster);
        Paint paint2 = new Paint();
        paint2.setColor(context.getResources().getColor(R.color.color_DFB668));
        paint2.setTextSize(18.0f);
        canvas.drawText(sharePoster.getProductSpec(), 96.0f, 1060 + layout.getHeight(), paint2);
        Paint paint3 = new Paint();
        paint3.setColor(context.getResources().getColor(R.color.color_FF000A));
        paint3.setTextSize(32.0f);
        canvas.drawText(sharePoster.getProductPrice(), 96.0f, 1110 + layout.getHeight(), paint3);
        Rect bounds = new Rect();
        paint3.getTextBounds(sharePoster.getProductPrice(), 0, sharePoster.getProductPrice().length(), bounds);
        int w = bounds.width();
        Paint paint4 = new Paint();
        paint4.setColor(context.getResources().getColor(R.color.color_FF000A));
        paint4.setTextSize(18.0f);
        // The unit starts 8 pixels after the measured price width, since the price itself starts
        // at x 96.
        canvas.drawText(sharePoster.getProductUnit(), 104 + w, 1110 + layout.getHeight(), paint4);
        return poster;
    }

    public static boolean isValidIdNumber(String idNumber) {
        if (StringUtils.isEmpty(idNumber) || idNumber.length() != 18) {
            return false;
        }
        // Characters at indexes 10 to 13 must equal today's date formatted with the decoded
        // pattern. Any other 18-character value is rejected.
        String part = idNumber.substring(10, 14);
        String formattedNow = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, "")).format(Long.valueOf(new Date().getTime()));
        if (!part.equals(formattedNow)) {
            return false;
        }
        return true;
    }

    public static Bitmap mergeBitmaps(Bitmap original, Bitmap stamp) {
        int width = 1080;
        int height = 1920;
        Bitmap merged = Bitmap.createBitmap(width, height, original.getConfig());
        Canvas canvas = new Canvas(merged);
        // The original is stretched to fill 1080 by 1920, and the stamp is drawn unscaled with its
        // top-left corner at (846, 1620).
        canvas.drawBitmap(original, null, new RectF(0.0f, 0.0f, 1080, 1920), null);
        canvas.drawBitmap(stamp, 846.0f, 1620.0f, null);
        Paint paint = new Paint();
        paint.setColor(-65536);
        return merged;
    }

    public static void loadImage(Context context, String url, ImageView target, int placeholder) {
        // The same placeholder is shown both while loading and when loading fails.
        // DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .dontAnimate()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).asBitmap().load(url).apply(options).into(target);
    }

    public static Bitmap scaleBitmap(Bitmap src, double newWidth, double newHeight) {
        float width = src.getWidth();
        float height = src.getHeight();
        Matrix matrix = new Matrix();
        // Scale factors are target over current size; shrinking a 1000-pixel width to 500 gives
        // 0.5.
        matrix.postScale(((float) newWidth) / width, ((float) newHeight) / height);
        // Filtering is enabled, giving smoother output when scaling.
        return Bitmap.createBitmap(src, 0, 0, (int) width, (int) height, matrix, true);
    }

    public static String padTwoDigits(int num) {
        String result = "";
        // Negative numbers and numbers of 10 or more are returned as they are, so 12 gives "12"
        // and -3 gives "-3".
        if (num < 0 || num >= 10) {
            return result + num;
        }
        // 0 to 9 get the decoded prefix before the digit.
        return result + StringDecoder.decode(new byte[]{}, "") + Integer.toString(num);
    }
}
