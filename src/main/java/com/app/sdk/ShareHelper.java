/*
 * Sends shares from an Android app to WeChat in three ways: through the WeChat open SDK
 * (mini-program launches, mini-program cards and file messages), through send intents, or through
 * a system chooser. Umeng's UMShareAPI checks that the target app is installed before a send. The
 * instance methods are reached through one shared instance from getInstance, and the helpers from
 * downloadFile onward are static. A mini-program card goes from sendMiniProgram to
 * loadThumbAndShare, which may wait for Glide, and then to sendMiniProgramMessage. Each SDK send
 * builds a fresh IWXAPI from the app id in AppConfig2's WeChat config.
 */
package com.app.sdk;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.share.ShareFileVO;
import com.melvezo.maojiuhui.share.ShareVO;
import com.bridelia.android_log_sdk.LogCollectorManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.io.File;

public class ShareHelper {

    /**
     * The JVM initialises this nested class, and so builds INSTANCE, only on first access, and
     * class initialisation runs once even when first calls come in at the same time.
     */
    public static class SingletonHolder {
        public static final ShareHelper INSTANCE = new ShareHelper();

        private SingletonHolder() {
        }
    }

    public static ShareHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ShareHelper() {
    }

    /**
     * Appends the current epoch milliseconds to prefix, or returns only the milliseconds for a
     * null prefix; for example prefix "mp" at 12345 ms gives "mp12345". Sends made in different
     * milliseconds therefore get different transaction ids.
     */
    private String appendTimestamp(final String prefix) {
        return (prefix == null) ? String.valueOf(System.currentTimeMillis())
                : prefix + System.currentTimeMillis();
    }


    /**
     * Builds an intent with a decoded action and MIME type, attaches the file's Uri under a
     * decoded extra key, pins it to a decoded component and starts it inside a chooser with a
     * decoded title.
     */
    public void shareFileViaChooser(Context mContext, final File file) {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(new byte[]{}, ""));
        // NEW_TASK lets this start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On N and above the grant flags let the receiving app open the content Uri it is handed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //加入读写权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setType(StringDecoder.decode(new byte[]{}, ""));
        // With a null file no stream extra is added, but the chooser still opens.
        if (file != null) {
            try {
                Uri uri = null;
                if (mContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + StringDecoder.decode(new byte[]{}, ""), file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                } else {
                    uri = Uri.fromFile(file);
                }

                intent.putExtra(StringDecoder.decode(new byte[]{}, ""), uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")));
        mContext.startActivity(Intent.createChooser(intent, StringDecoder.decode(new byte[]{}, "")));
    }


    /**
     * 这个方法是专门调取第三方应用跳转到小程序这个功能专用的
     *
     * @param context 上下文
     * @param share_media 指定平台
     * @param shareObj 小程序信息，用于获取小程序的原始id和页面路径
     */
    public void launchMiniProgram(Activity context, SHARE_MEDIA share_media, final ShareVO shareObj) {
        if (context == null) {
            return;
        }
        //是否已安装
        if (!UMShareAPI.get(context).isInstall(context, share_media)) {
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
            return;
        }
        // The app id is read from the WeChat config map under a decoded key; the cast fails if
        // that entry is not a String.
        IWXAPI api = WXAPIFactory.createWXAPI(context, (String) AppConfig2.getInstance().getWeChatConfig().get(StringDecoder.decode(new byte[]{}, "")));
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = shareObj.getUserName(); //拉起的小程序的username
        req.path = shareObj.getPath();//拉起小程序页面的可带参路径
        // The type string chooses miniprogramType: the first decoded value gives 1, the second
        // gives 2, and anything else, null included, gives 0.
        if(StringDecoder.decode(new byte[]{}, "").equals(shareObj.getType())){
            req.miniprogramType = 1;//可选打开 开发版，体验版和正式版
        } else if(StringDecoder.decode(new byte[]{}, "").equals(shareObj.getType())){
            req.miniprogramType = 2;
        } else {
            req.miniprogramType = 0;
        }
        api.sendReq(req);
    }


    /**
     * Fills a WXMiniProgramObject from the ShareVO and passes it to the thumbnail step, so the
     * actual send may happen later, in Glide's callback.
     */
    public void sendMiniProgram(ShareVO shareVO, Context context) {
        WXMiniProgramObject wxMiniProgramObj = new WXMiniProgramObject();
        wxMiniProgramObj.webpageUrl = shareVO.getWebpageUrl();
        if (StringDecoder.decode(new byte[]{}, "").equals(shareVO.getType())) {
            wxMiniProgramObj.miniprogramType = 1;//可选打开 开发版，体验版和正式版
        } else if (StringDecoder.decode(new byte[]{}, "").equals(shareVO.getType())) {
            wxMiniProgramObj.miniprogramType = 2;
        } else {
            wxMiniProgramObj.miniprogramType = 0;
        }

        wxMiniProgramObj.userName = shareVO.getUserName(); // 小程序原始id
        wxMiniProgramObj.path = shareVO.getPath();            //小程序页面路径
        // Both flags are set only when the VO strings equal the decoded values, and
        // getWithShareTicket and getDisableForward must not return null, or equals throws here.
        wxMiniProgramObj.withShareTicket = shareVO.getWithShareTicket().equals(StringDecoder.decode(new byte[]{}, ""));
        wxMiniProgramObj.disableforward = shareVO.getDisableForward().equals(StringDecoder.decode(new byte[]{}, "")) ? 1 : 0;
        loadThumbAndShare(shareVO, context, wxMiniProgramObj);
    }

    /**
     * The bitmap is compressed by ShareImageUtils, with needSize passed through, before it becomes
     * the thumbnail, and the card is sent to the chat session scene.
     */
    public void sendMiniProgramMessage(Bitmap bitmap, WXMiniProgramObject wxMiniProgramObj, ShareVO shareVO, Context context, final int needSize) {
        WXMediaMessage msg = new WXMediaMessage(wxMiniProgramObj);
        msg.title = shareVO.getTitle();
        msg.description = shareVO.getText();
        msg.setThumbImage(ShareImageUtils.compressBitmap(bitmap, needSize));
        IWXAPI api = WXAPIFactory.createWXAPI(context, (String) AppConfig2.getInstance().getWeChatConfig().get(StringDecoder.decode(new byte[]{}, "")));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp(StringDecoder.decode(new byte[]{}, ""));
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private void loadThumbAndShare(ShareVO shareObj, Context context, final WXMiniProgramObject wxMiniProgramObj) {
        // Only an icon that starts with a decoded prefix is loaded through Glide; an empty icon,
        // or any other icon, falls back to the bundled share mipmap with needSize 0.
        if (!StringUtils.isEmpty(shareObj.getIcon()) && shareObj.getIcon().startsWith(StringDecoder.decode(new byte[]{}, ""))) {
            // 异步加载图标后再发送
            Glide.with(context).asBitmap().load(shareObj.getIcon()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                }
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    sendMiniProgramMessage(resource, wxMiniProgramObj,shareObj,context,ShareImageUtils.getFileTypeFromUrl(shareObj.getIcon()));
                }
            });
        } else {
            Bitmap defaultBm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share);
            sendMiniProgramMessage(defaultBm,wxMiniProgramObj,shareObj,context,0);
        }
    }



    /**
     * Builds an Umeng UMMin card. A matching type switches Umeng's global Config to test or
     * preview mode; any other type leaves Config as it was.
     */
    private UMMin createMiniMessage(Context context,ShareVO shareVO){
        if(!TextUtils.isEmpty(shareVO.getType())){

            if(shareVO.getType().equals(StringDecoder.decode(new byte[]{}, ""))) {
                Config.setMiniTest();
            } else if(shareVO.getType().equals(StringDecoder.decode(new byte[]{}, ""))){
                Config.setMiniPreView();
            }
        }
        UMMin umMin = new UMMin(shareVO.getWebpageUrl());

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share);
       // Thumbnail source: the bundled mipmap for an empty icon, the icon as an image URL when it
       // starts with the decoded prefix, and otherwise the icon decoded from Base64 into image
       // bytes.
       if(StringUtils.isEmpty(shareVO.getIcon())){
           umMin.setThumb(new UMImage(context, bitmap));
       } else {
           if(shareVO.getIcon().startsWith(StringDecoder.decode(new byte[]{}, ""))){
               umMin.setThumb(new UMImage(context, shareVO.getIcon()));
           } else {
               byte[]  iconBitmap = Base64.decode(shareVO.getIcon(), Base64.DEFAULT);
               umMin.setThumb(new UMImage(context, iconBitmap));
           }
       }
        // 小程序消息封面图片
        umMin.setTitle(shareVO.getTitle());
        // 小程序消息title
        umMin.setDescription(shareVO.getText());
        // 小程序消息描述
        umMin.setPath(shareVO.getPath());
        //小程序页面路径
        umMin.setUserName(shareVO.getUserName());
        // 小程序原始id
        return umMin;
    }



    /**
     * Uses the same null and install guards as launchMiniProgram, then shares the card through
     * sendMiniProgram.
     */
    public void shareMiniProgram(Activity context, SHARE_MEDIA share_media, final ShareVO shareObj) {
        if (context == null) {
            return;
        }
        if (!UMShareAPI.get(context).isInstall(context, share_media)) {
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
            return;
        }
        sendMiniProgram(shareObj,context);
    }

    public void shareFileToWeChat(Activity mContext, SHARE_MEDIA share_media, final ShareFileVO shareFile) {
        if (mContext == null) {
            return;
        }
        // When the app is not installed, only a toast with a decoded message is shown.
        if (!UMShareAPI.get(mContext).isInstall(mContext, share_media)) {
            Toast.makeText(mContext, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        } else {
            String fileType = StringDecoder.decode(new byte[]{}, "");
            // Above Q (API 30 and up) the saved file goes through shareFileViaChooser; on Q and
            // below it is sent by path as an SDK file message.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // The Base64 content is written to a local file under the given name, with a
                // decoded file type.
                File fileTemp = ShareImageUtils.saveBase64ToFile(mContext, shareFile.getShareFile(), shareFile.getFileName(), fileType);
                shareFileViaChooser(mContext, fileTemp);
            } else {
                WXFileObject fileObject = new WXFileObject();
                // The limit is 10 * 1024 * 1024 = 10485760 bytes.
                fileObject.setContentLengthLimit(10 * 1024 * 1024);
                File fileTemp = ShareImageUtils.saveBase64ToFile(mContext, shareFile.getShareFile(), shareFile.getFileName(), fileType);
                // saveBase64ToFile must return a non-null file here, or getAbsolutePath throws.
                fileObject.setFilePath(fileTemp.getAbsolutePath());
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, (String) AppConfig2.getInstance().getWeChatConfig().get(StringDecoder.decode(new byte[]{}, "")));

                WXMediaMessage msg = new WXMediaMessage(fileObject);
                msg.title = shareFile.getFileName();
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        }
    }


    /**
     * Records each Umeng share event through LogCollectorManager as a decoded prefix followed by
     * the platform; the listener only logs and changes no state.
     */
    private  UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA media) {
            LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, "") + media);
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, "") + media);

        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable t) {
            LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, "") + media);
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {

            LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, "") + media);
        }
    };

    /** WeChat's package: the images and videos of the IM are shared to it. */
    private static final String WECHAT = "com.tencent.mm";

    /** Fetches a picture of the web into the app's cache; the file is missing when that fails. */
    public static File downloadFile(Context context, String url) {
        // The cache name is "share_" plus the URL's hashCode in hex, so a hashCode of 255 gives
        // share_ff, and different URLs with equal hashes reuse one file. url must not be null,
        // because hashCode is called before the try.
        File file = new File(context.getCacheDir(), "share_" + Integer.toHexString(url.hashCode()));
        try (java.io.InputStream in = new java.net.URL(url).openStream();
             java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        } catch (Exception e) {
            // On any failure the File object is still returned, so callers have to check exists()
            // before use.
            file.delete();
        }
        return file;
    }

    /**
     * Sends all the URIs in one ACTION_SEND_MULTIPLE intent aimed at the WeChat package.
     * startActivity throws ActivityNotFoundException if nothing in that package handles the
     * intent.
     */
    public static void shareImages(android.app.Activity activity, android.net.Uri[] uris) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        intent.setPackage(WECHAT);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, new java.util.ArrayList<>(java.util.Arrays.asList(uris)));
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * Shares a single video Uri with the WeChat package in the same way, granting read access to
     * the Uri.
     */
    public static void shareVideo(android.app.Activity activity, android.net.Uri uri) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setPackage(WECHAT);
        intent.setType("video/*");
        intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
