package com.app.sdk;

/**
 * Phone makers whose systems hold notifications back with a switch of their own, beside
 * Android's: on these the app asks the user to check the notification settings.
 */
public final class NotificationPolicy {

    private NotificationPolicy() {
    }

    public static boolean isRomRestricted() {
        return RomUtils.isXiaomi() || RomUtils.isOppo();
    }

    public static boolean isVendorRestricted() {
        return RomUtils.isHuawei() || RomUtils.isHonor();
    }
}
