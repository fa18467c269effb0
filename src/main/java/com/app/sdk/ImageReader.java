/*
 * Reads an image's header details and decodes its bitmap from a source that can be read more than
 * once: a ParcelFileDescriptor (API 21 and up) or an InputStream. Each implementation passes the
 * shared parser list and ArrayPool to ImageHeaderParserUtils for orientation and type, and to
 * BitmapFactory for decoding. Every read rewinds the source first, so the three calls can be made
 * in any order and any number of times. The stream reader holds a StreamRewinder that
 * releaseResources frees; the descriptor reader's releaseResources does nothing.
 */
package com.app.sdk;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface ImageReader {
    @Nullable
    Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException;

    int getImageOrientation() throws IOException;

    ImageHeaderParser.ImageType getImageType() throws IOException;

    void releaseResources();

    @RequiresApi(21)
    public static final class ParcelFileDescriptorImageReader implements ImageReader {
        private final ArrayPool pool;
        private final List<ImageHeaderParser> parsers;
        private final ParcelFileDescriptorRewinder rewinder;

        @Override
        public void releaseResources() {
        }

        public ParcelFileDescriptorImageReader(ParcelFileDescriptor parcelFileDescriptor, List<ImageHeaderParser> list, ArrayPool arrayPool) {
            this.pool = Preconditions.checkNotNull(arrayPool);
            this.parsers = Preconditions.checkNotNull(list);
            this.rewinder = new ParcelFileDescriptorRewinder(parcelFileDescriptor);
        }

        @Override
        public int getImageOrientation() throws IOException {
            return ImageHeaderParserUtils.getOrientation(this.parsers, this.rewinder, this.pool);
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return ImageHeaderParserUtils.getType(this.parsers, this.rewinder, this.pool);
        }

        @Override
        @Nullable
        public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
            // Rewinding to the start of the file first means an earlier orientation or type read
            // does not leave the decoder partway through the data; the padding rect is null.
            return BitmapFactory.decodeFileDescriptor(this.rewinder.rewindAndGet().getFileDescriptor(), null, options);
        }
    }

    public static final class InputStreamImageReader implements ImageReader {
        private final ArrayPool pool;
        private final List<ImageHeaderParser> parsers;
        private final StreamRewinder streamRewinder;

        public InputStreamImageReader(InputStream inputStream, List<ImageHeaderParser> list, ArrayPool arrayPool) {
            this.pool = Preconditions.checkNotNull(arrayPool);
            this.parsers = Preconditions.checkNotNull(list);
            // The rewinder is given the same pool as the parsers; releaseResources is the only
            // place it is released.
            this.streamRewinder = new StreamRewinder(inputStream, arrayPool);
        }

        @Override
        public int getImageOrientation() throws IOException {
            // Each call rewinds the stream, so header parsing always begins at the first byte,
            // whatever was read before.
            return ImageHeaderParserUtils.getOrientation(this.parsers, this.streamRewinder.rewind(), this.pool);
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return ImageHeaderParserUtils.getType(this.parsers, this.streamRewinder.rewind(), this.pool);
        }

        @Override
        @Nullable
        public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
            // BitmapFactory returns null when the data cannot be decoded, which is why the result
            // is @Nullable.
            return BitmapFactory.decodeStream(this.streamRewinder.rewind(), null, options);
        }

        @Override
        public void releaseResources() {
            // Call this once the reader is no longer needed.
            this.streamRewinder.release();
        }
    }
}
