/*
 * Shares a ShareVO by SMS through the system compose screen, with title, text and link in the
 * body. Any other media goes to WeChat as a webpage message built from the same fields.
 * WEIXIN_CIRCLE selects Moments, and every other value selects a chat session. Without WeChat
 * installed, only a toast is shown.
 */
package com.lorravex.zl.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melvezo.maojiuhui.share.ShareVO;
import com.melvezo.maojiuhui.util.WXPayUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a link with its title and text: to WeChat friends or Moments through the WeChat SDK
 * (only when WeChat is installed), or by SMS through the system's SMS screen.
 */
public class ShareHelper {
    private static final ShareHelper INSTANCE = new ShareHelper();

    public static ShareHelper sharedInstance() {
        return INSTANCE;
    }

    public void share(Context context, SHARE_MEDIA media, ShareVO vo) {
        if (media == SHARE_MEDIA.SMS) {
            // An smsto: URI with no number opens a compose screen where the user picks the
            // recipient.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", join(vo.getTitle(), vo.getText(), vo.getLink()));
            // Starting an activity from a non-Activity context requires NEW_TASK, or Android
            // throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, WXPayUtil.APP_ID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = vo.getLink();
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = vo.getTitle();
        msg.description = vo.getText();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags each request with the current time so its response can be told apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = media == SHARE_MEDIA.WEIXIN_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Joins the non-empty parts with single spaces; ("Title", null, "Text") gives "Title Text",
     * and all-empty parts give "".
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p != null && p.length() > 0) {
                sb.append(sb.length() > 0 ? " " : "").append(p);
            }
        }
        return sb.toString();
    }
}
