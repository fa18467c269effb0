package com.app.sdk;

import android.content.pm.PackageManager;
import android.os.Build;

import com.solneria.template.TemplateApplication;

/** The phone maker, which decides the push service the app registers with. */
public class RomUtils {
    private static final String HMS_CORE_PACKAGE = "com.huawei.hwid";

    private static boolean isMaker(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isXiaomi() {
        return isMaker("xiaomi") || isMaker("redmi");
    }

    public static boolean isOppo() {
        return isMaker("oppo") || isMaker("oneplus") || isMaker("realme");
    }

    public static boolean isHuawei() {
        return isMaker("huawei");
    }

    public static boolean isHonor() {
        return isMaker("honor");
    }

    /** Whether Huawei's HMS core is installed. */
    public static boolean isHmsAvailable() {
        try {
            TemplateApplication.getAppContext().getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
