// Stand-in for the HeyTap (OPPO) push SDK: the SDK and its push service can't be had. This phone
// has no HeyTap push service, so push is not supported and a registration answers with an error.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;

public class HeytapPushManager {
    /** The result code of a call that the missing push service can't serve. */
    public static final int NOT_SUPPORTED = -1;

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void requestNotificationPermission() {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService service) {
        if (service != null) {
            service.onError(NOT_SUPPORTED, "push service not available", context.getPackageName(), null);
        }
    }

    public static void getAppNotificationSwitch(IGetAppNotificationCallBackService service) {
        if (service != null) {
            service.onGetAppNotificationSwitch(NOT_SUPPORTED, 0);
        }
    }
}
