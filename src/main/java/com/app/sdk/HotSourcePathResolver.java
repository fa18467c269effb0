package com.app.sdk;

import android.content.Context;

import com.solneria.hotsources.bean.HotSourceVO;

import java.io.File;

/**
 * Where hot resources live on the phone: files/hotsource/ holds the downloaded files,
 * files/hotsource/CATEGORY/MD5/ an unpacked archive, cache/hotsource_tmp/ the downloads in progress.
 */
public class HotSourcePathResolver {
    public static final String BUNDLE_FILE = "index.android.bundle";

    public static String getRootPath(Context context) {
        return new File(context.getFilesDir(), "hotsource").getPath();
    }

    public static String getTempPath(Context context) {
        return new File(context.getCacheDir(), "hotsource_tmp").getPath();
    }

    /** The folder of one resource. */
    public static String getDirPath(Context context, HotSourceVO source) {
        return new File(new File(getRootPath(context), source.getCategory()), String.valueOf(source.getMd5())).getPath();
    }

    public static String resolve(Context context, HotSourceVO source) {
        return getDirPath(context, source);
    }

    public static String resolveStoredPath(Context context, HotSourceVO source) {
        return getDirPath(context, source);
    }

    /** The resource's folder once it has been unpacked there, else an empty path. */
    public static String resolveAvailablePath(Context context, HotSourceVO source) {
        File dir = new File(getDirPath(context, source));
        return dir.isDirectory() ? dir.getPath() : "";
    }

    /**
     * The downloaded file itself: in the root folder, named as at its address with ".0" added, the
     * name the main screen's comparison looks for.
     */
    public static String getFilePath(Context context, HotSourceVO source) {
        return new File(getRootPath(context), UrlUtils.parseFileName(source.getUrl()) + ".0").getPath();
    }

    public static String getBundlePath(Context context, HotSourceVO source) {
        return new File(getDirPath(context, source), BUNDLE_FILE).getPath();
    }
}
