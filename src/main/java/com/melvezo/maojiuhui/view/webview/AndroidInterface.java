/*
 * Exposes methods that page JavaScript in an AgentWeb view can call: opening another app's
 * launcher screen, navigating through the app router, and passing share data parsed from JSON. The
 * two share methods do not touch the UI themselves. Each wraps the parsed object in a Message
 * whose what code tells the activity's Handler which action to take, so the work runs on that
 * handler's thread rather than on the JavaScript bridge thread.
 */
package com.melvezo.maojiuhui.view.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.apkfuns.logutils.LogUtils;
import com.melvezo.maojiuhui.model.data.JSShareVO;
import com.solneria.router.core.RouteManager;
import com.just.library.AgentWeb;
import com.bridelia.rxbus.RxBus;
import com.bridelia.utils.GsonUtil;
import com.lorravex.zl.event.ResultEvent;
import com.lorravex.zl.util.MobclickAgentUtil;
import com.lorravex.zl.util.ToastUtil;

public class AndroidInterface {
    private AgentWeb agent;
    private Activity context;
    private Handler handler;

    public AndroidInterface(AgentWeb agent, Activity context, Handler handler) {
        this.agent = agent;
        this.context = context;
        this.handler = handler;
    }

    /**
     * Ignores params and starts a fixed launcher component in a new task; if that app is absent,
     * the ActivityNotFoundException becomes a short toast.
     */
    @JavascriptInterface
    public void openWX(String params) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort(context, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * Before navigating to a purchase URL, posts a sticky ResultEvent that names where to go next:
     * on success to /assets and then /deal/draw-wine, on failure back to the page that is current
     * now. Only URLs containing /deal/buy also log the analytics event. Example:
     * /deal/transfer/buy?id=1 posts the event but logs nothing. Every URL is routed afterwards,
     * purchase or not.
     */
    @JavascriptInterface
    public void routeAndroidApp(final String url) {
        ResultEvent resultEvent = new ResultEvent();
        if ((url.contains("/deal/buy") || url.contains("/deal/transfer/buy"))) {
            if (url.contains("/deal/buy")) {
                MobclickAgentUtil.onEvent(context, "3024");
            }
            resultEvent.setSecondFailRouteUrl(RouteManager.getInstance().getCurrentUrl(context));
            resultEvent.setFirstSucRouteUrl("/assets");
            resultEvent.setSecondSucRouteUrl("/deal/draw-wine");
            RxBus.shareInstance().postSticky(resultEvent);
        }
        LogUtils.e(url);
        RouteManager.getInstance().build(url).go(context);
    }

    /**
     * Any exception during parsing or sending is printed and swallowed, so the page gets nothing
     * back and no message is sent.
     */
    @JavascriptInterface
    public void setShareDataVo(String data) {
        try {
            JSShareVO shareVO = GsonUtil.jsonToBean(data, JSShareVO.class);
            Message message = new Message();
            message.what = 2;
            message.obj = shareVO;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like setShareDataVo but tags the message with what = 1, so the handler can tell the
     * two calls apart.
     */
    @JavascriptInterface
    public void isShowShareBtn(String data) {
        try {
            JSShareVO shareVO = GsonUtil.jsonToBean(data, JSShareVO.class);
            Message message = new Message();
            message.what = 1;
            message.obj = shareVO;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
