/*
 * Receives WeChat's callback intents and passes them to IWXAPI.handleIntent, which calls onResp. A
 * pay response is posted on RxBus as a WXResultEvent carrying its errCode, and the screen finishes
 * after any response.
 */
package com.melvezo.maojiuhui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridelia.rxbus.RxBus;
import com.melvezo.maojiuhui.model.event.WXResultEvent;
import com.melvezo.maojiuhui.util.WXPayUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's callback after a payment: the pay result's error code goes out as a WXResultEvent
 * (0 paid, other values not paid), then this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXPayUtil.APP_ID);
        // An intent the API does not handle would leave an empty screen, so the screen closes at
        // once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent matches the callback now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses become events; other response types just close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXResultEvent event = new WXResultEvent();
            event.errCode = resp.errCode;
            RxBus.shareInstance().post(event);
        }
        finish();
    }
}
