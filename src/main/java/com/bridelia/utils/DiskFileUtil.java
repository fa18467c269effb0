/*
 * Resolves directories for app files and cache, and creates them when absent. They live in
 * internal storage, in app-specific external storage, or at the public external storage root,
 * optionally under a category subdirectory. The external getters return null when their storage
 * cannot be used. getAppCacheDir, getAppFileDir, getSDFileDir and getFileDir chain them as
 * fallbacks toward internal storage. External locations need storage that is mounted or
 * non-removable, and write permission; app-specific locations also pass on API 19 and later
 * without it.
 */
package com.bridelia.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;

public class DiskFileUtil {

    public static boolean isPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isSdCardMounted() {
        // True when external storage is mounted, or when it is built-in (non-removable) even if
        // not reported as mounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
    }

    /**
     * 是否为 API 19 (KITKAT) 以前的系统
     */
    public static boolean sdkBeforeKITKAT() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public static File getCategoryFile(String category, File targetFile) {
        // When StringUtil.isNotEmpty rejects category, targetFile itself is returned; otherwise
        // "img" under the cache dir gives cacheDir/img. The leading separator still resolves as a
        // child of targetFile.
        return StringUtil.isNotEmpty(category) ? new File(targetFile , File.separator + category) : targetFile;
    }

    /**
     * 获取内部存储路径： /data/data/<pkg_name>/files
     */
    public static File getInternalFileDir(Context context, String category) {
        File dir = getCategoryFile(category, context.getFilesDir());
        if (dir != null && !dir.exists()) {
            // The mkdirs result is not checked, so the returned directory may still not exist.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获取内部缓存路径： /data/data/<pkg_name>/cache/
     */
    public static File getInternalCacheDir(Context context, String category) {
        File dir = getCategoryFile(category, context.getCacheDir());
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获取外部存储路径：/sdcard/Android/data/<app_pkg>/files
     */
    public static File getExternalFileDir(Context context, String category) {
        File file = null;
        // From API 19, app-specific external directories need no storage permission, so the
        // permission check matters only on older systems.
        if (isSdCardMounted() && (isPermissionGranted(context) || !sdkBeforeKITKAT())) {
            // The category is passed as the type subdirectory, which Android creates itself; a
            // null category yields the external files root. Returns null when external storage is
            // unavailable.
            file = context.getExternalFilesDir(category);
            if (file != null && !file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * 获取外部缓存路径：/sdcard/Android/data/<app_pkg>/cache/
     */
    public static File getExternalCacheDir(Context context, String category) {
        File file = null;
        if (isSdCardMounted() && (isPermissionGranted(context) || !sdkBeforeKITKAT())) {
            // getExternalCacheDir is null when external storage is unavailable, so it is checked
            // before a category is added.
            file = context.getExternalCacheDir() == null ? null : getCategoryFile(category, context.getExternalCacheDir());
            if (file != null && !file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * 获取外部公共存储路径：sdcard
     */
    public static File getExternalPublicDir(Context context, String category) {
        File file = null;
        // The public storage root always requires write permission, whatever the API level.
        if (isSdCardMounted() && isPermissionGranted(context)) {
            file = getCategoryFile(category, Environment.getExternalStorageDirectory());
            if (file != null && !file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * 获取app cache 目录
     */
    public static File getAppCacheDir(Context context, String category) {
        File dir = getExternalCacheDir(context, category);
        if (dir == null) {
            dir = getInternalCacheDir(context, category);
        }
        return dir;
    }

    /**
     * 获取app file 目录
     */
    public static File getAppFileDir(Context context, String category) {
        File dir = getExternalFileDir(context, category);
        if (dir == null) {
            dir = getInternalFileDir(context, category);
        }
        return dir;
    }

    /**
     * 获取sdcard file 目录
     */
    public static File getSDFileDir(Context context, String category) {
        // Has no internal fallback, so it returns null when neither external location can be used.
        File dir = getExternalPublicDir(context, category);
        if (dir == null) {
            dir = getExternalFileDir(context, category);
        }
        return dir;
    }

    /**
     * Tries the public root first, then app-specific external storage, then internal storage.
     */
    public static File getFileDir(Context context, String category) {
        File dir = getExternalPublicDir(context, category);
        if (dir == null) {
            dir = getExternalFileDir(context, category);
            if (dir == null) {
                dir = getInternalFileDir(context, category);
            }
        }
        return dir;
    }
}
