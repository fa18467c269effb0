/*
 * Handles WeChat callbacks for the app. For a show-message request, onReq stores the extension in
 * WxOAuthModule.extInfo, reads time and channel from it as JSON, and routes to a fixed page with
 * them. For auth responses, onResp resolves the promise that WxOAuthModule.wxOAuth left behind.
 * The activity finishes after every response and after every show-message request.
 */
package com.melvezo.maojiuhui.staging.wxapi;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.melvezo.maojiuhui.rn.WxOAuthModule;
import com.solneria.router.core.RouteManager;
import com.app.sdk.StringDecoder;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends com.umeng.socialize.weixin.view.WXCallbackActivity {
    @Override
    public void onReq(BaseReq baseReq) {
        // The base class handles the request first, and the branch below only adds to that
        // handling.
        super.onReq(baseReq);

        int type = baseReq.getType();
        if (type==ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq instanceof ShowMessageFromWX.Req){
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) baseReq;
            String messageExt = showReq.message.messageExt;
            // Stored before parsing, so JS sees the raw extension even when it is not valid JSON.
            WxOAuthModule.extInfo = messageExt;

            // Both default to "", so a missing key still routes with an empty value.
            String channel = "";
            String time = "";
            String channelKey = StringDecoder.decode(new byte[]{}, "");
            String timeKey = StringDecoder.decode(new byte[]{}, "");
            try {
                JSONObject jsonObject = new JSONObject(messageExt);
                if (jsonObject.has(timeKey)) {
                    time = jsonObject.getString(timeKey);
                }
                if (jsonObject.has(channelKey)){
                    channel = jsonObject.getString(channelKey);
                }

                RouteManager.getInstance()
                        .build(StringDecoder.decode(new byte[]{}, ""))
                        .withParams(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, ""))
                        .withParams(StringDecoder.decode(new byte[]{}, ""),time)
                        .withParams(StringDecoder.decode(new byte[]{}, ""),channel).go(this);
            } catch (JSONException e) {
                // On invalid JSON no routing happens, but the activity still finishes below.
                e.printStackTrace();
            }
            finish();
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
            // A failed or cancelled auth yields code "", but errCode is still sent so JS can tell
            // why.
            String code = BaseResp.ErrCode.ERR_OK == baseResp.errCode ? ((SendAuth.Resp) baseResp).code  : "";
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString(StringDecoder.decode(new byte[]{}, ""), code);
            writableMap.putString(StringDecoder.decode(new byte[]{}, ""), String.valueOf(baseResp.errCode));
            Promise promise = WxOAuthModule.promise;
            // Null when wxOAuth was never called in this process, and in that case the response is
            // dropped.
            if (promise != null){
                promise.resolve(writableMap);
            }
        }
        // Runs for every response type, not only auth.
        finish();
    }
}
