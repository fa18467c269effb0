/*
 * Receives HMS push callbacks. Each new token is handed to IMManager wrapped in a PushInfo with
 * pushTokenKey, and incoming messages are ignored.
 */
package com.melvezo.maojiuhui.service;

import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.solneria.im.IMManager;
import com.app.sdk.PushInfo;
import com.app.sdk.StringDecoder;

public class PushHmsMessageService extends HmsMessageService {

    /**
     * Constant key sent with every token in onNewToken.
     */
    public static final String pushTokenKey = StringDecoder.decode(new byte[]{}, "");

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Incoming messages are not handled here.
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        IMManager.getInstance().setHmsPushInfo(new PushInfo(pushTokenKey, token));
    }
}
