/*
 * Answers one JavaScript call by reading a URL from the data map and drawing it as a QR bitmap.
 * The bitmap is Base64-encoded at quality 100, and the promise resolves with that string under a
 * single key. The work runs on the calling thread, with nothing deferred.
 */
package com.melvezo.maojiuhui.rn;

import android.graphics.Bitmap;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.app.sdk.QrCodeUtils;
import com.app.sdk.StringDecoder;

public class QrCodeModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext reactContext;

    public QrCodeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void generateQRCode(ReadableMap data, ReadableMap qrCode, Promise promise) {
        String url = data.getString(StringDecoder.decode(new byte[]{}, ""));
        // The bitmap is 135 by 135 pixels for every caller, since the size is fixed here and not
        // taken from either map.
        Bitmap bitmap = QrCodeUtils.createQrBitmap(url, 135, 135, true);
        String value = QrCodeUtils.encodeBitmapToBase64(bitmap, 100);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString(StringDecoder.decode(new byte[]{}, ""), value);
        promise.resolve(writableMap);
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, "");
    }
}
