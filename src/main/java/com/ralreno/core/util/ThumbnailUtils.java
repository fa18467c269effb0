/*
 * Builds image thumbnails and compresses images and short videos, all through static methods with
 * no shared mutable state. For a saved thumbnail, createImageThumbnail(String, String, int,
 * boolean) calls the Bitmap overload. That overload tries a JPEG's embedded EXIF thumbnail through
 * loadExifThumbnail, or else does a subsampled decode sized by computeSampleSize. The bitmap is
 * then JPEG-encoded under a kilobyte limit by compressToLimit and written to disk.
 * extractThumbnail scales and centre-crops an in-memory bitmap through scaleAndCrop. Image
 * compression is handed to ImageCompressor, while video compression picks a bitrate and frame size
 * from metadata before running VideoProcessor and FastStartVideoUtil.
 */
package com.ralreno.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;

import com.hw.videoprocessor.VideoProcessor;
import com.app.sdk.ImageCompressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ThumbnailUtils {
    /**
     * Bit flag tested in scaleAndCrop's options; asks for the source bitmap to be recycled. Bit 1
     * of the same options enables scaling up.
     */
    public static final int OPTIONS_RECYCLE_INPUT = 2;
    public static final int TARGET_SIZE_MINI_THUMBNAIL = 320;
    public static final int TARGET_SIZE_MICRO_THUMBNAIL = 96;
    /**
     * Pixel budgets passed as maxPixels to computeSampleSize for the mini and micro sizes.
     */
    private static final int MINI_THUMBNAIL_PIXELS = 196608;
    private static final int MICRO_THUMBNAIL_PIXELS = 16384;
    /**
     * Sentinel for minSide or maxPixels meaning that limit is not applied.
     */
    private static final int UNSPECIFIED_SIZE = -1;
    private static final int ZERO = 0;
    private static final int ONE = 1;

    /**
     * Turns the base factor into the value used as inSampleSize. Up to 8 it rounds up to a power
     * of two, above 8 to a multiple of 8, then halves it with a floor of 1. For example base 5
     * becomes 8 then 4, base 9 becomes 16 then 8, and base 1 becomes 1 then 0, clamped to 1.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSide, int maxPixels) {
        int baseSize = computeBaseSampleSize(options, minSide, maxPixels);
        int sampleSize;
        if (baseSize <= 8) {
            for (sampleSize = 1; sampleSize < baseSize; sampleSize <<= 1) {
            }
        } else {
            sampleSize = (baseSize + 7) / 8 * 8;
        }

        sampleSize /= 2;
        if (sampleSize < 1) {
            sampleSize = 1;
        }

        return sampleSize;
    }

    /**
     * Returns the larger of two limits: lowerBound keeps width*height/factor² within maxPixels,
     * and upperBound is the largest factor that keeps both sides at or above minSide. For
     * 4000x3000 with 320 and 196608: lower is ceil(sqrt(61.03)) = 8, upper is min(12, 9) = 9, so 9
     * is returned.
     */
    private static int computeBaseSampleSize(BitmapFactory.Options options, int minSide, int maxPixels) {
        double width = (double) options.outWidth;
        double height = (double) options.outHeight;
        int lowerBound = maxPixels == UNSPECIFIED_SIZE ? 1 : (int) Math.ceil(Math.sqrt(width * height / (double) maxPixels));
        int upperBound;
        if (minSide == UNSPECIFIED_SIZE) {
            upperBound = 128;
        } else {
            upperBound = (int) Math.min(Math.floor(width / (double) minSide), Math.floor(height / (double) minSide));
        }

        // When the pixel budget needs more reduction than the minimum side allows, the pixel
        // budget wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        } else {
            return maxPixels == UNSPECIFIED_SIZE && minSide == UNSPECIFIED_SIZE ? 1 : (minSide == UNSPECIFIED_SIZE ? lowerBound : upperBound);
        }
    }

    /**
     * 压缩图片
     *
     * @param oldFile 原文件
     * @param newFile 新文件
     */
    public static boolean createCompress(File oldFile, File newFile) {
        ImageCompressor compressedImage = new ImageCompressor(); //设置压缩工具
        // The compressor writes into newFile's directory under newFile's name, so newFile must
        // have a parent path.
        compressedImage.setDestinationDirectoryPath(newFile.getParentFile().getPath());
        try {
            compressedImage.compressToFile(oldFile, newFile.getName());//压缩缓存文件
            return true;
        } catch (IOException e) {
            Log.e(e);
        }
        return false;
    }

    /**
     * 压缩小视频
     */
    public static String createCompressVideo(Context mContext, String sourcePath, String targetPath) {
        String outFileName = "";

        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        int bitrate = 0;
        int width = 0;
        int height = 0;
        try {
            retr.setDataSource(sourcePath);
            // Keys 20, 19, 18 and 24 are MediaMetadataRetriever's bitrate, video height, video
            // width and video rotation keys. A missing value makes parseInt throw, which skips the
            // early-return checks below.
            String bitrateText = retr.extractMetadata(20);
            String heightText = retr.extractMetadata(19);
            String widthText = retr.extractMetadata(18);
            String rotationText = retr.extractMetadata(24);
            bitrate = Integer.parseInt(bitrateText);
            width = Integer.parseInt(widthText);
            height = Integer.parseInt(heightText);
            Integer.parseInt(rotationText);

            File file = new File(sourcePath);
            // Both checks return the source path unchanged: an .mp4 below 800000 bps, or any file
            // of at most 4 MiB.
            if (bitrate < 8 * 100 * 1000 && file.getName().contains(".mp4")) {
                Log.i("码率" + bitrate + "太低了，不进行压缩");
                return sourcePath;
            }
            if (file.length() <= 4 * 1024 * 1024) {
                Log.i("文件大小：" + file.length() + ",小于5m，不压缩");
                return sourcePath;
            }
        } catch (Exception e) {
            // metadata could not be read: compress with whatever values were obtained
            Log.e(e);
        } finally {
            try {
                // Runs on the early returns too, so the retriever is released on every path out of
                // the metadata block.
                retr.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            long currentTime = System.currentTimeMillis();
            Date date = new Date(currentTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
            String timeStamp = simpleDateFormat.format(date);
            // targetPath is joined without a separator, so it must already end with one.
            String newFilePath = targetPath + "VIDEO_" + timeStamp + ".mp4";

            // Bitrates below 1048576 are kept. From 1048576 up to 10485759 they become 1048576,
            // and larger ones become 1200000. For example 8000000 gives 1048576 and 20000000 gives
            // 1200000.
            if (bitrate >= 1024 * 1024) {
                if (bitrate / 10 < 1024 * 1024) {
                    bitrate = 1024 * 1024;
                } else {
                    bitrate = 1200000;
                }
            }

            // outWidth is the cap for the longer side, whichever axis that is: 1280 from 1920 up,
            // 960 above 960 and below 1920, otherwise 640.
            int maxSide = width >= height ? width : height;
            int outWidth = 1280;
            if (maxSide >= 1920) {
                outWidth = 1280;
            } else {
                if (maxSide > 960 && maxSide < 1920) {
                    outWidth = 960;
                } else {
                    outWidth = 640;
                }
            }

            // Scale only shrinks, never enlarges. A 1920x1080 source gets cap 1280 and scale
            // 0.667, giving 1280x720.
            float scale = 1.0F;
            if (width >= height) {
                if (width > outWidth) {
                    scale = outWidth / (float) width;
                }
            } else {
                if (height > outWidth) {
                    scale = outWidth / (float) height;
                }
            }

            width = (int) (width * scale);
            height = (int) (height * scale);
            // Odd results are rounded up to even, so 853 becomes 854.
            if (width % 2 == 1) {
                width += 1;
            }

            if (height % 2 == 1) {
                height += 1;
            }

            // Writes an intermediate VIDEO_ file. The fast-start copy made from it is what gets
            // returned, and the intermediate is then deleted.
            VideoProcessor.processor(mContext.getApplicationContext())
                    .input(sourcePath)
                    .output(newFilePath)
                    .outWidth(width)
                    .outHeight(height)
                    .bitrate(bitrate)
                    .process();
            long currentTime_FF = System.currentTimeMillis();
            Date date_FF = new Date(currentTime_FF);
            SimpleDateFormat simpleDateFormat_FF = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
            String timeStamp_FF = simpleDateFormat_FF.format(date_FF);
            String fastForward = targetPath + "FFVIDEO_" + timeStamp_FF + ".mp4";
            FastStartVideoUtil.fastStart(newFilePath, fastForward);
            outFileName = fastForward;
            new File(newFilePath).delete();
        } catch (Exception e) {
            Log.e(e);
        }
        // Keeps its initial value if processing or fast-start throws, so callers must not treat
        // every return as a produced file.
        return outFileName;
    }


    /**
     * Holder filled by loadExifThumbnail. When the embedded EXIF thumbnail is used, width and
     * height are that thumbnail's full dimensions before subsampling.
     */
    public static class ThumbnailResult {
        public Bitmap bitmap;
        public byte[] thumbnail;
        public int width;
        public int height;

        private ThumbnailResult() {
        }
    }

    public static boolean createThumb(File oldFile, File newFile) {
        ImageCompressor compressedImage = new ImageCompressor(); //设置压缩工具
        compressedImage.setDestinationDirectoryPath(newFile.getParentFile().getPath());
        // The compressor's output is bounded to 96x96, the micro thumbnail size.
        int maxWidth = 96;
        int maxHeight = 96;
        compressedImage.setMaxWidth(maxWidth);
        compressedImage.setMaxHeight(maxHeight);
        try {
            compressedImage.compressToFile(oldFile, newFile.getName());
            return true;
        } catch (IOException e) {
            Log.e(e);
        }
        return false;
    }

    public static Bitmap extractThumbnail(Bitmap source, int width, int height) {
        // Passes no option bits, so the source bitmap is left intact.
        return extractThumbnail(source, width, height, 0);
    }

    public static Bitmap extractThumbnail(Bitmap source, int width, int height, int options) {
        if (source == null) {
            return null;
        } else {
            float scale;
            if (source.getWidth() < source.getHeight()) {
                scale = (float) width / (float) source.getWidth();
            } else {
                scale = (float) height / (float) source.getHeight();
            }

            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // OR-ing in bit 1 forces scaleAndCrop past its no-upscale branch. A null source
            // returns null without touching scaleAndCrop.
            return scaleAndCrop(matrix, source, width, height, options | 1);
        }
    }

    /**
     * Returns a targetWidth x targetHeight bitmap. It either pads a too-small source without
     * scaling, or scales it to cover the target and crops the centre. It returns null if a bitmap
     * allocation throws.
     */
    private static Bitmap scaleAndCrop(Matrix scaler, Bitmap source, int targetWidth, int targetHeight, int options) {
        boolean scaleUp = (options & 1) != 0;
        boolean recycle = (options & 2) != 0;
        int deltaX = source.getWidth() - targetWidth;
        int deltaY = source.getHeight() - targetHeight;
        Bitmap result;
        // Centres the source on a transparent canvas at its own size. For an 80x200 source and a
        // 96x96 target, srcRect is (0,52,80,148) and dstRect is (8,0,88,96).
        if (!scaleUp && (deltaX < 0 || deltaY < 0)) {
            result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            int left = Math.max(0, deltaX / 2);
            int top = Math.max(0, deltaY / 2);
            Rect srcRect = new Rect(left, top, left + Math.min(targetWidth, source.getWidth()), top + Math.min(targetHeight, source.getHeight()));
            left = (targetWidth - srcRect.width()) / 2;
            top = (targetHeight - srcRect.height()) / 2;
            Rect dstRect = new Rect(left, top, targetWidth - left, targetHeight - top);
            canvas.drawBitmap(source, srcRect, dstRect, null);
            if (recycle) {
                source.recycle();
            }

            return result;
        } else {
            float sourceWidth = (float) source.getWidth();
            float sourceHeight = (float) source.getHeight();
            // A source wider than the target ratio is fitted by height, otherwise by width. For
            // example 400x300 to 96x96 scales by 0.32 to 128x96, then crops 16 pixels from each
            // side.
            if (sourceWidth / sourceHeight > (float) targetWidth / (float) targetHeight) {
                float heightScale = (float) targetHeight / sourceHeight;
                // Factors from 0.9 to 1.0 skip the resample; the crop below trims the few extra
                // pixels instead.
                if (heightScale >= 0.9F && heightScale <= 1.0F) {
                    scaler = null;
                } else {
                    scaler.setScale(heightScale, heightScale);
                }
            } else {
                float widthScale = (float) targetWidth / sourceWidth;
                if (widthScale >= 0.9F && widthScale <= 1.0F) {
                    scaler = null;
                } else {
                    scaler.setScale(widthScale, widthScale);
                }
            }

            Bitmap scaled = source;
            if (scaler != null) {
                try {
                    scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), scaler, true);
                } catch (Throwable e) {
                    scaled = null;
                    System.out.println("OutOfMemoryError" + e.getStackTrace());
                }
            }

            Bitmap cropped = null;
            if (scaled != null) {
                // The source is recycled only when a separate scaled copy exists, so the bitmap
                // still in use is never freed.
                if (recycle && scaled != source) {
                    source.recycle();
                }

                int cropX = Math.max(0, scaled.getWidth() - targetWidth);
                int cropY = Math.max(0, scaled.getHeight() - targetHeight);

                try {
                    cropped = Bitmap.createBitmap(scaled, cropX / 2, cropY / 2, targetWidth, targetHeight);
                } catch (Throwable e) {
                    System.out.println("OutOfMemoryError" + e.getStackTrace());
                }

                // Frees the intermediate unless it is the returned bitmap. The identity check
                // covers createBitmap handing back its input.
                if (cropped != scaled && (recycle || scaled != source)) {
                    scaled.recycle();
                }
            }

            return cropped;
        }
    }

    /**
     * 将图片压缩后作为缩略图保存到本地
     *
     * @param mediaPath 缩略图保存路径
     * @param thumPath  图片路径
     * @param micro     缩略图类型．是否是微型缩略图
     * @return Boolean 缩略图是否生成成功
     */
    public static boolean createImageThumbnail(String mediaPath, String thumPath, int type, boolean micro) {
        // The decoded bitmap is recycled inside compressToLimit, so it is not usable after this
        // call. It returns false when decoding yields nothing or writing throws.
        boolean isCompleted = false;
        FileOutputStream fos = null;
        try {
            Bitmap bitmap = createImageThumbnail(thumPath, type, micro);
            if (bitmap == null) {
                return isCompleted;
            }

            File thumFile = new File(mediaPath);
            File parentPath = thumFile.getParentFile();
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }

            fos = new FileOutputStream(mediaPath);
            byte[] jpegData;
            // Micro thumbnails are held to 40 KB and the others to 100 KB.
            if (micro) {
                jpegData = compressToLimit(bitmap, 40);
            } else {
                jpegData = compressToLimit(bitmap, 100);
            }

            if (jpegData != null) {
                fos.write(jpegData);
                fos.flush();
            }
            isCompleted = true;
        } catch (Exception ex) {
            isCompleted = false;
            Log.e(ex);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ignored) {
            }
        }
        return isCompleted;
    }

    /**
     * isMini true selects the smaller 96-pixel side and 16384-pixel budget, while false selects
     * 320 and 196608. kind is not read.
     */
    public static Bitmap createImageThumbnail(String filePath, int kind, boolean isMini) {
        Bitmap bitmap = null;
        int miniSide = TARGET_SIZE_MICRO_THUMBNAIL, miniPixels  = MICRO_THUMBNAIL_PIXELS;
        if (!isMini) {
            miniSide = TARGET_SIZE_MINI_THUMBNAIL;
            miniPixels = MINI_THUMBNAIL_PIXELS;
        }
        ThumbnailResult r = new ThumbnailResult();
        // Only lower-case .jpg or .jpeg names try the EXIF path.
        if ((filePath.endsWith(".jpg") || filePath.endsWith(".jpeg"))) {
            loadExifThumbnail(filePath, miniSide, miniPixels, r);
            bitmap = r.bitmap;
        }

        // Reached for other extensions, or when the EXIF path decoded nothing. An IOException
        // leaves the result null.
        if (bitmap == null) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(filePath);
                FileDescriptor fd = stream.getFD();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = ONE;
                options.inJustDecodeBounds = true;

                if (options.mCancel || options.outWidth == -ONE
                        || options.outHeight == -ONE) {
                    return null;
                }

                // The bounds-only pass fills outWidth and outHeight so computeSampleSize can
                // choose inSampleSize before the real decode.
                BitmapFactory.decodeFile(filePath, options);
                options.inSampleSize = computeSampleSize(options, miniSide, miniPixels);
                options.inJustDecodeBounds = false;

                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                // Decodes from the open descriptor first and falls back to decoding by path if
                // that yields null.
                bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeFile(filePath, options);
                }
            } catch (IOException ex) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Uses the embedded EXIF thumbnail only if, after subsampling, it is at least as wide as the
     * subsampled full image. Otherwise it decodes the full file subsampled. An unreadable EXIF
     * block counts as no thumbnail.
     */
    private static void loadExifThumbnail(String filePath, int miniSide, int miniPixels , ThumbnailResult result) {
        if (filePath == null) {
            return;
        }
        byte[] thumbData = null;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            thumbData = exif.getThumbnail();
        } catch (IOException ex) {
        }
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        BitmapFactory.Options thumbOptions = new BitmapFactory.Options();
        int thumbWidth = 0;

        if (thumbData != null) {
            thumbOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length, thumbOptions);
            int thumbSize = computeSampleSize(thumbOptions, miniSide, miniPixels);
            thumbOptions.inSampleSize = thumbSize;
            thumbWidth = thumbOptions.outWidth / thumbSize;
        }

        onlyBoundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, onlyBoundsOptions);
        // Example with micro limits: a 160x120 embedded thumbnail gets factor 1 and width 160. The
        // 4000x3000 file gets base 31, giving 32 then 16 and width 250. Since 160 < 250, the full
        // file is decoded at 250x187.
        int minSide = computeSampleSize(onlyBoundsOptions, miniSide, miniPixels);
        onlyBoundsOptions.inSampleSize = minSide;
        int minThumbWidth = onlyBoundsOptions.outWidth / minSide;
        if (thumbData != null && thumbWidth >= minThumbWidth) {
            int width = thumbOptions.outWidth;
            int height = thumbOptions.outHeight;
            thumbOptions.inJustDecodeBounds = false;
            // If this decode fails, result.bitmap stays null and the caller falls back to its own
            // decode.
            result.bitmap = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length, thumbOptions);
            if (result.bitmap != null) {
                result.thumbnail = thumbData;
                result.width = width;
                result.height = height;
            }
        } else {
            onlyBoundsOptions.inJustDecodeBounds = false;
            result.bitmap = BitmapFactory.decodeFile(filePath, onlyBoundsOptions);
        }
    }

    /**
     * Returns JPEG bytes whose size, in whole kilobytes, is at most limit when reachable, or null
     * on an exception. It recycles the bitmap in every case.
     */
    private static byte[] compressToLimit(Bitmap bitmap, int limit) {
        byte[] bytes = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 90;
            // Integer division lets up to limit*1024+1023 bytes pass. Qualities tried are 100,
            // then 80 down to 10 in steps of 10, then 9 down to 1. The loop stops at 1 even if the
            // size is still too large.
            while (baos.toByteArray().length / 1024 > limit) {
                if (options > 10) {
                    options -= 10;
                } else if (options > 1) {
                    options -= 1;
                } else {
                    break;
                }
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            bytes = baos.toByteArray();
        } catch (Exception e) {
            bytes = null;
        } finally {
            try {
                baos.close();
            } catch (Exception ignored) {
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return bytes;
    }

}
