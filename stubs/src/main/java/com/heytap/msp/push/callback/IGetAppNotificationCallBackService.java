// Stand-in for the HeyTap (OPPO) push SDK's notification-switch callback: the SDK can't be had.
package com.heytap.msp.push.callback;

public interface IGetAppNotificationCallBackService {
    void onGetAppNotificationSwitch(int responseCode, int appSwitch);
}
