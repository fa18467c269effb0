package com.app.sdk;

import com.solneria.template.TemplateApplication;

import java.io.File;

/**
 * The React Native bundle the next screen loads: a downloaded bundle's path once one has been
 * unpacked, else none (the bundle shipped with the app). Its version names which one it is.
 */
public class BundleState {
    private static final String PREFS = "bundle_state";
    private static final String KEY_PATH = "path";
    private static String bundlePath = "";

    public static void setBundlePath(String path) {
        bundlePath = path == null ? "" : path;
        HotSourceRepository.putString(TemplateApplication.getAppContext(), PREFS, KEY_PATH, bundlePath);
    }

    /** Reads the saved path again, dropping it if its files are gone. */
    public static void refresh() {
        String path = HotSourceRepository.getString(TemplateApplication.getAppContext(), PREFS, KEY_PATH, "");
        bundlePath = !path.isEmpty() && new File(path).exists() ? path : "";
    }

    public static String getBundlePath() {
        return bundlePath;
    }

    /** The downloaded bundle's folder name (its MD5), or the app's version for the shipped one. */
    public static String getVersion() {
        if (bundlePath.isEmpty()) {
            return AppInfoUtils.getVersionName(TemplateApplication.getAppContext());
        }
        File file = new File(bundlePath);
        return file.isDirectory() ? file.getName() : file.getParentFile().getName();
    }
}
