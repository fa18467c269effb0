package com.melvezo.maojiuhui.im.preference;

import com.lorravex.zl.util.SharedPreferencesUtil;

/**
 * IM settings kept on the device.
 */
public class UserPreferences {
    private static final String FILE_NAME = "file_user_im_preferences";
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";

    /**
     * Whether new messages are notified in the status bar; on until it is switched off.
     */
    public static boolean getNotificationToggle() {
        return SharedPreferencesUtil.getBooleanSPValue(FILE_NAME, KEY_NOTIFICATION_TOGGLE, true);
    }
}
