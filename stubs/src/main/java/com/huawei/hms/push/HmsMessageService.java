// Stand-in for the Huawei HMS push service base: HMS can't be had, so no token or message ever
// arrives; a subclass's callbacks run only when they are called.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }
}
