// Stand-in for the Xiaomi push SDK's client: the SDK and its push service can't be had. A
// registration is accepted and never answered, as on a phone without the Xiaomi push service.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
