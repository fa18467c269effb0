/*
 * Builds share posters for JavaScript through two promise methods. Each picks a background image,
 * either a bundled resource used at once or a URL loaded later by a task and target pair. It then
 * draws a QR code with the app logo for a link and composes it with that image. The full poster is
 * encoded at quality 100 and a 300x532 thumbnail at 50, and both go back as Base64 strings under
 * two keys. If the QR code comes back null, the promise resolves with an empty map. Without a
 * current activity, a URL request is rejected with code "-1".
 */
package com.melvezo.maojiuhui.rn;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.app.sdk.StringDecoder;
import com.app.sdk.ShareImageUtils;
import com.app.sdk.StringUtils;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.share.SharePosterVO;

import java.util.ArrayList;

public class InviteFriendModule extends ReactContextBaseJavaModule {
    /**
     * Package-private so the task classes can reach the current activity when they start Glide.
     */
    ReactApplicationContext reactContext;
    private ArrayList<String> images = new ArrayList<>();

    public InviteFriendModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * There are three outcomes. An empty imgUrl builds the poster right away from the bundled
     * ic_share_bg on the calling thread. A missing activity rejects the promise. Otherwise the
     * work is deferred, and GenieBitmapTarget settles the promise after the download.
     */
    @ReactMethod
    public void getUserInviteFriendPoster(final String imgUrl, final String codeUrl, final Promise promise) {
        if (StringUtils.isEmpty(imgUrl)) {
            genieBitmap(BitmapFactory.decodeResource(this.reactContext.getResources(), R.mipmap.ic_share_bg), codeUrl, promise);
        } else if (reactContext.getCurrentActivity() == null) {
            promise.reject("-1", "activity is null");
        } else {
            reactContext.getCurrentActivity().runOnUiThread(new Thread(new GenieBitmapTask(this, imgUrl, codeUrl, promise)));
        }
    }

    /**
     * This is the last step of both invite paths, the bundled image and the downloaded one. The QR
     * code is made first, and a null result skips all image work and resolves an empty map.
     */
    public void genieBitmap(Bitmap imgBitmap, String codeUrl, Promise promise) {
        Bitmap logoBitmap = BitmapFactory.decodeResource(this.reactContext.getResources(), R.mipmap.ic_logo);
        Bitmap qrCodeBitmap = ShareImageUtils.createQrCodeWithLogo(logoBitmap, codeUrl);
        if (qrCodeBitmap != null) {
            Bitmap bitmap = ShareImageUtils.mergeBitmaps(imgBitmap, qrCodeBitmap);
            String baseString = ShareImageUtils.bitmapToBase64(bitmap, 100);
            // The thumbnail is always 300 by 532 whatever the merged size, so its aspect ratio
            // follows the source only when the source is in that ratio.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 300, 532, true);
            String thumbString = ShareImageUtils.bitmapToBase64(thumb, 50);
            WritableMap writableMap = Arguments.createMap();
            // generateRecommendBitmap uses the same two key expressions, so both poster methods
            // resolve maps of one shape.
            writableMap.putString(StringDecoder.decode(new byte[]{}, ""), baseString);
            writableMap.putString(StringDecoder.decode(new byte[]{}, ""), thumbString);
            promise.resolve(writableMap);
        } else {
            promise.resolve(Arguments.createMap());
        }
    }

    /**
     * recommend_bg is decoded before branching. It is the background in both paths and also stands
     * in as the product image when the poster has no image URL.
     */
    @ReactMethod
    public void getRecommendInfo(ReadableMap params, final Promise promise) {
        final SharePosterVO sharePoster = getSharePosterVO(params);
        final Bitmap bgBitmap = BitmapFactory.decodeResource(this.reactContext.getResources(), R.mipmap.recommend_bg);
        if (StringUtils.isEmpty(sharePoster.getImgUrl())) {
            generateRecommendBitmap(bgBitmap, bgBitmap, sharePoster, promise);
        } else if (reactContext.getCurrentActivity() == null) {
            promise.reject("-1", "activity is null");
        } else {
            reactContext.getCurrentActivity().runOnUiThread(new Thread(new RecommendBitmapTask(this, sharePoster, bgBitmap, promise)));
        }
    }

    /**
     * Each of the seven fields is read only when its key is present. Absent keys become null, so
     * the SharePosterVO may hold nulls in any field.
     */
    private SharePosterVO getSharePosterVO(ReadableMap params) {
        String codeUrl = params.hasKey(StringDecoder.decode(new byte[]{}, "")) ? params.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String nickName = params.hasKey(StringDecoder.decode(new byte[]{}, "")) ? params.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String originalPrice = params.hasKey(StringDecoder.decode(new byte[]{}, "")) ? params.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String productPrice = params.hasKey(StringDecoder.decode(new byte[]{}, "")) ? params.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String productName = params.hasKey(StringDecoder.decode(new byte[]{}, "")) ? params.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String imgUrl = params.hasKey(StringDecoder.decode(new byte[]{}, "")) ? params.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String wxCodeUrl = params.hasKey(StringDecoder.decode(new byte[]{}, "")) ? params.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        return new SharePosterVO(codeUrl, nickName, originalPrice, productPrice, productName, imgUrl, wxCodeUrl);
    }

    /**
     * Follows the same steps as genieBitmap, but composes the poster with createSharePoster from
     * the background, product image, QR code, poster fields and context. It is package-visible so
     * RecommendBitmapTarget can call it after a download.
     */
    final void generateRecommendBitmap(Bitmap bgBitmap, Bitmap imgBitmap, SharePosterVO sharePoster, Promise promise) {
        Bitmap logoBitmap = BitmapFactory.decodeResource(this.reactContext.getResources(), R.mipmap.ic_logo);
        Bitmap qrCodeBitmap = ShareImageUtils.createQrCodeWithLogo(logoBitmap, sharePoster.getCodeUrl());
        if (qrCodeBitmap != null) {
            Bitmap bitmap = ShareImageUtils.createSharePoster(bgBitmap, imgBitmap, qrCodeBitmap, sharePoster, reactContext);
            String baseString = ShareImageUtils.bitmapToBase64(bitmap, 100);
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 300, 532, true);
            String thumbString = ShareImageUtils.bitmapToBase64(thumb, 50);
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString(StringDecoder.decode(new byte[]{}, ""), baseString);
            writableMap.putString(StringDecoder.decode(new byte[]{}, ""), thumbString);
            promise.resolve(writableMap);
        } else {
            promise.resolve(Arguments.createMap());
        }
    }
}
