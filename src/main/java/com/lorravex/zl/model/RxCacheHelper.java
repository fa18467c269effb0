/*
 * Keeps one base RxCache built by init. It is tagged with the app version code, stored in the app
 * cache directory through a Gson disk converter, and given memory and disk limits. The other
 * methods copy the base through newBuilder, changing only the disk directory, the key parameters,
 * or both. init must run before any getter, since rxCache and context are set there.
 */
package com.lorravex.zl.model;

import android.content.Context;

import com.bridelia.rxcache.RxCache;
import com.bridelia.rxcache.converter.GsonDiskConverter;
import com.bridelia.utils.DiskFileUtil;
import com.bridelia.utils.PackageUtils;
import com.bridelia.utils.StringUtil;

import java.util.List;

public class RxCacheHelper {

    public static final String TAG = "RxCacheHelper";

    private Context context;
    private RxCache rxCache;

    public static RxCacheHelper sharedInstance() {
        return SingletonHolder.instance;
    }

    private RxCacheHelper() {
    }

    public RxCacheHelper init(Context context) {
        this.context = context;
        rxCache = new RxCache.Builder()
                .appVersion(PackageUtils.getVerCode(context))
                .disCacheDir(DiskFileUtil.getAppCacheDir(context, ""))
                .disConverter(new GsonDiskConverter())
                .memoryMax(2 * 1024 * 1024)
                .diskMax(20 * 1024 * 1024L)
                .build();
        return this;
    }

    public RxCache getRxCache(String cacheDirName) {
        // A null or empty name returns the shared base cache. Any other name builds a new cache in
        // that subdirectory on every call.
        return StringUtil.isNotEmpty(cacheDirName) ? rxCache.newBuilder().disCacheDir(DiskFileUtil.getAppCacheDir(context, cacheDirName)).build() : rxCache;
    }

    public RxCache getRxCache() {
        return rxCache;
    }

    public RxCache newRxCache(String disCacheDirName) {
        // Unlike getRxCache(String), this variant always builds a new cache and does not check for
        // an empty name.
        return rxCache.newBuilder().disCacheDir(DiskFileUtil.getAppCacheDir(context, disCacheDirName)).build();
    }

    public RxCache newRxCache(List<String> keyParams) {
        // Keeps the base cache directory and changes only the key parameters.
        return rxCache.newBuilder().keyParams(keyParams).build();
    }

    public RxCache newRxCache(String disCacheDirName, List<String> keyParams) {
        return rxCache.newBuilder().disCacheDir(DiskFileUtil.getAppCacheDir(context, disCacheDirName)).keyParams(keyParams).build();
    }

    private static class SingletonHolder {
        static final RxCacheHelper instance = new RxCacheHelper();
    }
}
