/*
 * Glide decoder that turns an InputStream into a Bitmap resource by delegating to a Downsampler.
 * decode wraps the input in a pooled buffered stream unless it already is one. It then adds an
 * exception-tracking stream and a mark-enforcing stream, and passes a DecodeCallback that shares
 * the buffered stream and tracker. Afterwards the tracker is always released, and the buffered
 * stream only when decode created it.
 */
package com.app.sdk;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.util.MarkEnforcingInputStream;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
    private final Downsampler downsampler;
    private final ArrayPool byteArrayPool;  // 字节数组池

    public StreamBitmapDecoder(Downsampler downsampler, ArrayPool byteArrayPool) {
        this.downsampler = downsampler;
        this.byteArrayPool = byteArrayPool;
    }

    /**
     * 解码图片数据流为Bitmap。
     *
     * @param data                   输入图片数据流
     * @param width                  期望的图片宽度
     * @param height                 期望的图片高度
     * @param options              编码选项
     * @return 包含Bitmap的Resource对象
     * @throws IOException 如果解码过程中发生错误
     */
    @Override
    public Resource<Bitmap> decode(@NonNull InputStream data, int width, int height, @NonNull EncodeOptions options)
            throws IOException {
        final RecyclableBufferedInputStream bufferedStream;
        // Lets the finally block release only a buffer that decode created, leaving a stream the
        // caller supplied for the caller to manage.
        final boolean ownsBufferedStream;
        // 如果输入已经是RecyclableBufferedInputStream，直接使用它。
        if (data instanceof RecyclableBufferedInputStream) {
            bufferedStream = (RecyclableBufferedInputStream) data;
            ownsBufferedStream = false;  // 不需要在解码完成后释放它。
        } else {
            // 如果输入不是RecyclableBufferedInputStream，创建一个新的并拥有它。
            bufferedStream = new RecyclableBufferedInputStream(data, byteArrayPool);
            ownsBufferedStream = true;  // 需要在解码完成后释放它。
        }

        // 创建一个异常跟踪器来监控解码过程中的异常。
        final ExceptionTrackingInputStream exceptionTracker = ExceptionTrackingInputStream.obtain(bufferedStream);
        // The mark-enforcing wrapper sits outermost, so every Downsampler read passes through the
        // tracker to the shared buffered stream; the callback gets that same stream and tracker.
        final MarkEnforcingInputStream markEnforcingStream = new MarkEnforcingInputStream(exceptionTracker);
        final DecodeCallback callback = new DecodeCallback(bufferedStream, exceptionTracker);  // 创建一个解码回调。

        // The finally block runs on success and on any exception, including one the callback
        // rethrows, so cleanup happens on every path.
        try {
            // 使用回调解码图像。
            return downsampler.decode(markEnforcingStream, width, height, options, callback);
        } finally {
            // 确保异常跟踪器和缓冲流在解码完成后被释放。
            exceptionTracker.release();
            if (ownsBufferedStream) {
                bufferedStream.release();
            }
        }
    }

    @Override
    public boolean handles(@NonNull InputStream data, @NonNull EncodeOptions options) {
        // 方法用于判断是否可以处理某个输入流
        return downsampler.handles(data);
    }

    /**
     * 解码回调：检查解码过程中的异常，并修复缓冲流的标记限制。
     */
    public static class DecodeCallback implements Downsampler.DecodeCallbacks {
        /**
         * The same buffered stream decode reads from, so fixMarkLimit acts on the live buffer.
         */
        private final RecyclableBufferedInputStream stream;
        // 用于获取解码过程中发生的异常
        private final ExceptionTrackingInputStream exceptionTracker;

        /**
         * 构造函数，用于设置解码回调的流跟踪器和异常跟踪器。
         *
         * @param stream 可回收的缓冲输入流
         * @param exceptionTracker 异常跟踪器
         */
        public DecodeCallback(
                RecyclableBufferedInputStream stream, ExceptionTrackingInputStream exceptionTracker) {
            this.stream = stream;
            this.exceptionTracker = exceptionTracker;
        }

        /**
         * 当解码后的Bitmap资源准备好时调用，并检查是否发生了异常。
         *
         * @param bitmapPool 位图池，用于处理Bitmap的生命周期
         * @param downsampled 解码后的Bitmap
         * @throws IOException 如果检查到异常则抛出
         */
        @Override
        public void onResourceReady(BitmapPool bitmapPool, Bitmap downsampled)
                throws IOException {
            // With no recorded exception this returns normally and the bitmap is kept, even though
            // reads may have ended early.
            IOException e = exceptionTracker.getException();
            if (e != null) {
                if (downsampled != null) {
                    // 发生异常时将Bitmap放回位图池。
                    bitmapPool.put(downsampled);
                }
                throw e;
            }
        }

        /**
         * 在处理图像数据时，用于修复缓冲流的标记限制。
         */
        @Override
        public void fixMarkLimit() {
            // Delegates to the shared buffered stream so its mark limit changes at the point the
            // Downsampler chooses.
            stream.fixMarkLimit();
        }
    }
}
