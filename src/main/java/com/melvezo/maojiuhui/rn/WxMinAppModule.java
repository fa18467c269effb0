/*
 * Passes WeChat actions from JavaScript to ShareHelper's singleton, always with the current
 * activity and SHARE_MEDIA.WEIXIN. The three actions are sharing a mini program, launching one,
 * and sharing a file. Each method reads its fields from the data map into a value object through a
 * private helper. It then makes the ShareHelper call and resolves the promise with an empty map as
 * soon as that call returns.
 */
package com.melvezo.maojiuhui.rn;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.melvezo.maojiuhui.share.ShareFileVO;
import com.melvezo.maojiuhui.share.ShareVO;
import com.app.sdk.ShareHelper;
import com.app.sdk.StringDecoder;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WxMinAppModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext mContext;
    /**
     * This instance field is what getName returns, so it is the name JavaScript uses to find this
     * module.
     */
    public final String MODULE_NAME = StringDecoder.decode(new byte[]{}, "");
    public static final String LOG_TYPE = StringDecoder.decode(new byte[]{}, "");

    public WxMinAppModule(final ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * The resolved empty map only means shareMiniProgram returned. It carries nothing about what
     * the share itself did.
     */
    @ReactMethod
    public void share(ReadableMap data, ReadableMap logData, Promise promise) {
        ShareVO shareVO = getShareVO(data);
        ShareHelper.getInstance().shareMiniProgram(mContext.getCurrentActivity(), SHARE_MEDIA.WEIXIN, shareVO);
        promise.resolve(Arguments.createMap());
    }

    /**
     * Reads the same ShareVO fields as share but asks ShareHelper to launch the mini program, not
     * share it.
     */
    @ReactMethod
    public void call(ReadableMap data, ReadableMap logData, Promise promise) {
        ShareVO shareVO = getShareVO(data);
        ShareHelper.getInstance().launchMiniProgram(mContext.getCurrentActivity(), SHARE_MEDIA.WEIXIN, shareVO);
        promise.resolve(Arguments.createMap());
    }

    /**
     * Uses the smaller ShareFileVO, whose three fields are read by getShareFileVO.
     */
    @ReactMethod
    public void shareFile(ReadableMap data, ReadableMap logData, Promise promise) {
        ShareFileVO shareVO = getShareFileVO(data);
        ShareHelper.getInstance().shareFileToWeChat(mContext.getCurrentActivity(), SHARE_MEDIA.WEIXIN, shareVO);
        promise.resolve(Arguments.createMap());
    }

    /**
     * Fields are read as URL, description and then title, but the constructor takes URL, title and
     * description. Keep that order if fields are added.
     */
    private ShareFileVO getShareFileVO(ReadableMap map) {
        String webPageUrl = map.hasKey(StringDecoder.decode(new byte[]{}, "")) ? map.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String description = map.hasKey(StringDecoder.decode(new byte[]{}, "")) ? map.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String title = map.hasKey(StringDecoder.decode(new byte[]{}, "")) ? map.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        return new ShareFileVO(webPageUrl, title, description);
    }

    /**
     * Read order and constructor order differ in two places: title goes before description, and
     * path goes before shareUrl. Any new field must be placed by the ShareVO constructor's order,
     * not by the order read here.
     */
    private ShareVO getShareVO(ReadableMap map) {
        String iconUrl = map.hasKey(StringDecoder.decode(new byte[]{}, "")) ? map.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String description = map.hasKey(StringDecoder.decode(new byte[]{}, "")) ? map.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String title = map.hasKey(StringDecoder.decode(new byte[]{}, "")) ? map.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String miniProgramId = map.hasKey(StringDecoder.decode(new byte[]{}, "")) ? map.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String shareUrl = map.hasKey(StringDecoder.decode(new byte[]{}, "")) ? map.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String path = map.hasKey(StringDecoder.decode(new byte[]{}, "")) ? map.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String shareImg = map.hasKey(StringDecoder.decode(new byte[]{}, "")) ? map.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String linkUrl = map.hasKey(StringDecoder.decode(new byte[]{}, "")) ? map.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String linkTitle = map.hasKey(StringDecoder.decode(new byte[]{}, "")) ? map.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        String linkDescription = map.hasKey(StringDecoder.decode(new byte[]{}, "")) ? map.getString(StringDecoder.decode(new byte[]{}, "")) : null;
        // appId and path2 become empty strings when their keys are absent. The other ten fields
        // become null.
        String appId = map.hasKey(StringDecoder.decode(new byte[]{}, "")) ? map.getString(StringDecoder.decode(new byte[]{}, "")) : "";
        String path2 = map.hasKey(StringDecoder.decode(new byte[]{}, "")) ? map.getString(StringDecoder.decode(new byte[]{}, "")) : "";
        return new ShareVO(iconUrl, title, description, miniProgramId, path, shareUrl, shareImg, linkUrl, linkTitle, linkDescription, appId, path2);
    }
}
