package com.bridelia.common.cachetask;

import android.content.Context;

import com.bridelia.utils.DiskFileUtil;
import com.bridelia.utils.MD5Utils;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 磁盘缓存: a DiskLruCache of up to 50 MB in the app's cache folder dirName, one value per key,
 * keyed by the MD5 of the given key (a url).
 */
public class DiskLruCacheHelper {
    private static final long MAX_SIZE = 50L * 1024 * 1024;
    private final DiskLruCache cache;

    public DiskLruCacheHelper(Context context, String dirName) {
        try {
            cache = DiskLruCache.open(DiskFileUtil.getAppCacheDir(context, dirName), 1, 1, MAX_SIZE);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public File getDirectory() {
        return cache.getDirectory();
    }

    /**
     * The editor of key's entry, null while another edit of it is open.
     */
    public DiskLruCache.Editor getEditor(String key) throws IOException {
        return cache.edit(MD5Utils.getMD5String(key));
    }

    public void flush() throws IOException {
        cache.flush();
    }

    /**
     * The stored bytes of key, null when nothing is stored.
     */
    public byte[] getBytes(String key) {
        try {
            DiskLruCache.Snapshot snapshot = cache.get(MD5Utils.getMD5String(key));
            if (snapshot == null) {
                return null;
            }
            try {
                InputStream in = snapshot.getInputStream(0);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                snapshot.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
