/*
 * Wraps the WeChat Open SDK payment call in a singleton. init must run first: it creates the
 * IWXAPI and registers APP_ID with it. doPay then copies the order fields of a WXVO into a PayReq
 * and sends it through that API.
 */
package com.melvezo.maojiuhui.util;

import android.content.Context;

import com.melvezo.maojiuhui.model.data.WXVO;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付工具类
 */
public class WXPayUtil {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI wxApi;

    /**
     * The holder class delays building the instance until the first sharedInstance call, and the
     * JVM's class initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        static final WXPayUtil INSTANCE = new WXPayUtil();
    }

    public static WXPayUtil sharedInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(APP_ID);
    }

    public void doPay(WXVO wxVO) {
        PayReq req = new PayReq();
        //应用ID
        req.appId = wxVO.getAppid();
        //商户号
        req.partnerId = wxVO.getPartnerid();
        //预支付交易会话ID
        req.prepayId = wxVO.getPrepayid();
        //扩展字段
        req.packageValue = wxVO.getPackageValue();
        //随机字符串
        req.nonceStr = wxVO.getNoncestr();
        //时间戳
        req.timeStamp = wxVO.getTimestamp();
        //签名
        req.sign = wxVO.getSign();
        wxApi.sendReq(req);
    }
}
