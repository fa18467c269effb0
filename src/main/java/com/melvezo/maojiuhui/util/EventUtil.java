/*
 * Routes analytics events by a type string. UM goes to MobclickAgentUtil, Service posts a
 * parameter map to the buriedPointAdd endpoint through RetrofitHelper, and UM/Service does both.
 * onEvent is the shared sink for the service path: it adds the device id and only logs the
 * outcome. getDeviceFlag separately builds a device string from the Android ID and the hardware
 * serial.
 */
package com.melvezo.maojiuhui.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.common.account.MyApplication;
import com.common.account.util.LogUtil;
import com.melvezo.maojiuhui.MaoJiuHuiApplication;
import com.melvezo.maojiuhui.model.service.OtherService;
import com.bridelia.android_log_sdk.device.DeviceInfo;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.util.MobclickAgentUtil;

import java.util.HashMap;
import java.util.Map;

public class EventUtil {
    public static final String UM_TYPE="UM";
    public static final String SERVICE_TYPE="Service";
    public static final String UM_SERVICE_TYPE="UM/Service";
    public static final String EVENT_SP_NAME="event_sp";

    /**
     * A null map is ignored. Otherwise deviceId is written into the caller's own map, replacing
     * any deviceId it already held.
     */
    public static void onEvent(Map<String,String> params) {
        if (params!=null) {
            params.put("deviceId", DeviceInfo.getDeviceId(MaoJiuHuiApplication.getInstance()));
            // The request is fire-and-forget: success and server error codes are only logged, and
            // nothing reaches the caller.
            RetrofitHelper.sharedInstance().createHttpService(OtherService.class)
                    .buriedPointAdd(params)
                    .subscribe(new BaseSubscriber<HttpStatus>() {
                        @Override
                        public void onNext(HttpStatus status) {
                            Log.i("EventUtil", "发送统计成功");
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        protected void onServerCodeErr(String errorCode, String errorMsg) {
                            LogUtil.i("buriedPointAdd errorMsg=" + errorMsg);
                        }


                    });
        }
    }

    public static void onEventCompat(Context context, String type, String event) {
        // A type that matches none of the three constants sends nothing.
        if (StringUtil.isEqual(type, UM_TYPE)) {
            MobclickAgentUtil.onEvent(context, event);
        } else if (StringUtil.isEqual(type, SERVICE_TYPE)) {
            // A fresh map is built on each call, so the service receives only eventId and
            // deviceId.
            Map<String, String> param = new HashMap<>();
            param.put("eventId", event);
            onEvent(param);
        } else if (StringUtil.isEqual(type, UM_SERVICE_TYPE)) {
            MobclickAgentUtil.onEvent(context, event);

            Map<String, String> param = new HashMap<>();
            param.put("eventId", event);
            onEvent(param);
        }
    }

    /**
     * Routes the same way as above, with extra params. SERVICE_TYPE and UM_SERVICE_TYPE write
     * eventId and then deviceId into params, or into a new map when params is null. For
     * UM_SERVICE_TYPE, a null or empty map falls back to the parameterless UM call.
     */
    public static void onEventCompat(Context context, String type, String event,Map<String,String> params) {
        if (StringUtil.isEqual(type, UM_TYPE)) {
            MobclickAgentUtil.onEvent(context, event,params);
        } else if (StringUtil.isEqual(type, SERVICE_TYPE)) {
            if (params == null) {
                params = new HashMap<>();
            }
            // eventId is put into the caller's map and overwrites any eventId it carried.
            params.put("eventId", event);
            onEvent(params);
        } else if (StringUtil.isEqual(type, UM_SERVICE_TYPE)) {
            if (params==null || params.size()==0){
                MobclickAgentUtil.onEvent(context, event);
            }else {
                MobclickAgentUtil.onEvent(context, event,params);
            }
            // eventId is added only after the UM call, so the map did not yet hold it when it was
            // passed to UM.
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("eventId", event);
            onEvent(params);
        }
    }

    public static String getDeviceFlag() {
        Context context = MyApplication.getInstance();
        String flag="";
        // Prefixing "" turns a null Android ID into the text "null" instead of throwing.
        String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Build.SERIAL is deprecated, and recent Android versions report a placeholder here
        // instead of the real serial.
        String serialNumber = Build.SERIAL;
        flag=androidId + serialNumber;
        LogUtil.i("getDeviceFlag=" + flag);
        return flag;
    }
}
