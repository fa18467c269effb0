/*
 * Runs on the decode thread's looper. Each DECODE message carries one landscape preview frame; the
 * frame is turned to portrait, cut to the centred scan box and read for QR codes only. The outcome
 * goes back to the scan screen's handler: DECODE_SUCCEEDED with the Result, or DECODE_FAILED with
 * null, after which that handler asks for the next frame.
 */
package com.lorravex.zl.components.scaner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lorravex.zl.view.activity.payment.ScanCodeActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Reads codes out of preview frames on the decode thread and reports each frame's outcome to the
 * scan screen's handler.
 */
final class DecodeHandler extends Handler {

    private final ScanCodeActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(ScanCodeActivity activity) {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == CaptureActivityHandler.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == CaptureActivityHandler.QUIT) {
            // Ends this thread's message loop, so a join on the thread can return.
            Looper.myLooper().quit();
        }
    }

    /**
     * The landscape frame is turned to portrait, and the scan box (CameraManager.cropWidth by .cropHeight, centred)
     * is read; a box that does not fit reads the whole frame.
     */
    private void decode(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) lands in row x, column height-1-y, a clockwise turn; with width 4
                // and height 3, (0, 0) goes to index 2, the top-right corner.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int portraitWidth = height;
        int portraitHeight = width;
        int cropWidth = CameraManager.cropWidth;
        int cropHeight = CameraManager.cropHeight;
        // A box set to 0, or larger than the portrait frame, falls back to the whole frame.
        if (cropWidth <= 0 || cropHeight <= 0 || cropWidth > portraitWidth || cropHeight > portraitHeight) {
            cropWidth = portraitWidth;
            cropHeight = portraitHeight;
        }
        Result result = null;
        try {
            // The offsets centre the box; a 480x640 portrait frame with a 300x300 box starts
            // reading at left 90, top 170.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight,
                    (portraitWidth - cropWidth) / 2, (portraitHeight - cropHeight) / 2, cropWidth, cropHeight, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Clears the reader's state after every frame, found or not, so the next frame starts
            // fresh.
            reader.reset();
        }
        Handler handler = activity.getHandler();
        // With no handler from the screen, the outcome is dropped.
        if (handler != null) {
            Message.obtain(handler, result != null ? CaptureActivityHandler.DECODE_SUCCEEDED
                    : CaptureActivityHandler.DECODE_FAILED, result).sendToTarget();
        }
    }
}
