/*
 * Both tiers hold the converter's serialized bytes, so every load deserializes again, and memory
 * and disk always store the same form. load reads memory first and copies a disk hit into memory.
 * save writes the tiers chosen by CacheTarget and then trims the directory. Builder copies
 * settings in both directions, so newBuilder gives a changed copy and leaves this cache as it is.
 */
package com.bridelia.rxcache;

import android.util.LruCache;

import com.bridelia.rxcache.converter.GsonDiskConverter;
import com.bridelia.rxcache.result.CacheResult;
import com.bridelia.rxcache.strategy.CacheStrategyFactory;
import com.bridelia.utils.MD5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 请求结果缓存: values kept in memory (up to memoryMax bytes) and on disk (up to diskMax bytes,
 * oldest files dropped first), as the disk converter writes them. A key is the cache key with the
 * key params and the app version, so a new version starts with an empty cache.
 */
public class RxCache {
    private final int appVersion;
    private final File diskDir;
    private final GsonDiskConverter converter;
    private final int memoryMax;
    private final long diskMax;
    /**
     * Appended in list order, so the same params in another order give a different key.
     */
    private final List<String> keyParams;
    private final LruCache<String, byte[]> memory;

    private RxCache(Builder builder) {
        appVersion = builder.appVersion;
        diskDir = builder.diskDir;
        // A null converter falls back to a default Gson converter.
        converter = builder.converter == null ? new GsonDiskConverter() : builder.converter;
        memoryMax = builder.memoryMax;
        diskMax = builder.diskMax;
        keyParams = builder.keyParams;
        // Android's LruCache rejects a max size of zero or less, so at least 1 is used. With
        // memoryMax 0, any value longer than one byte is evicted as soon as it is put.
        memory = new LruCache<String, byte[]>(Math.max(memoryMax, 1)) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                return value.length;
            }
        };
        if (diskDir != null) {
            // A failed mkdirs is not reported; later file writes then throw IOException, which
            // save swallows.
            diskDir.mkdirs();
        }
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * For compose: the source's values as CacheResults, the cached one first, as the default
     * strategy (cache, then network) gives them.
     */
    public <T> Observable.Transformer<T, CacheResult<T>> transformer(final String cacheKey, final Type type) {
        return new Observable.Transformer<T, CacheResult<T>>() {
            @Override
            public Observable<CacheResult<T>> call(Observable<T> source) {
                return CacheStrategyFactory.cacheAndRemote().execute(RxCache.this, cacheKey, source, type);
            }
        };
    }

    /**
     * Emits the cached value for the key (memory first, then disk), or null when there is none.
     */
    public <T> Observable<T> load(final String cacheKey, final Type type) {
        // Nothing is read until subscription, and each subscription reads the cache again.
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                String key = realKey(cacheKey);
                byte[] bytes = memory.get(key);
                File file = diskFile(key);
                // Disk is read only on a memory miss, and a disk hit is put back into memory so
                // the next load skips the file.
                if (bytes == null && file != null && file.isFile()) {
                    bytes = readFile(file);
                    if (bytes != null) {
                        memory.put(key, bytes);
                    }
                }
                try {
                    // JSON that is corrupt or doesn't fit the type makes Gson throw a runtime
                    // exception, which becomes a null value rather than an error.
                    return bytes == null ? null : converter.<T>read(bytes, type);
                } catch (RuntimeException e) {
                    return null;
                }
            }
        });
    }

    public void save(String cacheKey, Object data, CacheTarget target) {
        // Null data saves nothing and leaves any earlier entry in place.
        if (data == null) {
            return;
        }
        String key = realKey(cacheKey);
        byte[] bytes = converter.write(data);
        // Any target other than Disk fills memory. So MemoryAndDisk writes both tiers, and so does
        // a null target, which also passes the Memory check below.
        if (target != CacheTarget.Disk) {
            memory.put(key, bytes);
        }
        File file = diskFile(key);
        if (target != CacheTarget.Memory && file != null) {
            // Overwrites the whole file; on IOException save returns before trimming.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            } catch (IOException e) {
                return;
            }
            trimDisk();
        }
    }

    private String realKey(String cacheKey) {
        // Example: cacheKey "user", appVersion 3 and keyParams ["a","b"] give "user|3|a|b", which
        // is then hashed to 32 hex characters.
        StringBuilder key = new StringBuilder(cacheKey).append('|').append(appVersion);
        if (keyParams != null) {
            for (String param : keyParams) {
                key.append('|').append(param);
            }
        }
        return MD5Utils.getMD5String(key.toString());
    }

    private File diskFile(String key) {
        // The ".cache" suffix is what trimDisk counts, so other files in the directory are never
        // deleted or counted.
        return diskDir == null ? null : new File(diskDir, key + ".cache");
    }

    private static byte[] readFile(File file) {
        // The buffer is sized from file.length() before reading; if the file comes up short, end
        // of stream is hit and null is returned.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // Loops because read may return fewer bytes than asked.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Only reached from save when diskDir is set. Deletes .cache files, least recently modified
     * first, until their total is at most diskMax; a diskMax of 0 or less means no limit. Example:
     * diskMax 100 and files of 60 and 70 bytes, total 130: the older one is deleted, the total
     * drops to 60 or 70, and the loop stops.
     */
    private void trimDisk() {
        File[] files = diskDir.listFiles();
        if (files == null || diskMax <= 0) {
            return;
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        long total = 0;
        for (File file : list) {
            total += file.getName().endsWith(".cache") ? file.length() : 0;
        }
        list.sort(new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : list) {
            if (total <= diskMax) {
                break;
            }
            if (file.getName().endsWith(".cache")) {
                total -= file.length();
                file.delete();
            }
        }
    }

    /**
     * Unset fields keep their defaults: no disk directory, which means memory only, memoryMax 0,
     * which becomes a 1-byte LRU, diskMax 0, which means no trimming, and no key params.
     */
    public static final class Builder {
        private int appVersion;
        private File diskDir;
        private GsonDiskConverter converter;
        private int memoryMax;
        private long diskMax;
        private List<String> keyParams;

        public Builder() {
        }

        /**
         * Copies the settings of an existing cache; the keyParams list reference is shared, not
         * copied.
         */
        Builder(RxCache rxCache) {
            appVersion = rxCache.appVersion;
            diskDir = rxCache.diskDir;
            converter = rxCache.converter;
            memoryMax = rxCache.memoryMax;
            diskMax = rxCache.diskMax;
            keyParams = rxCache.keyParams;
        }

        public Builder appVersion(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * A null directory turns the disk tier off.
         */
        public Builder disCacheDir(File diskDir) {
            this.diskDir = diskDir;
            return this;
        }

        public Builder disConverter(GsonDiskConverter converter) {
            this.converter = converter;
            return this;
        }

        public Builder memoryMax(int memoryMax) {
            this.memoryMax = memoryMax;
            return this;
        }

        public Builder diskMax(long diskMax) {
            this.diskMax = diskMax;
            return this;
        }

        public Builder keyParams(List<String> keyParams) {
            this.keyParams = keyParams;
            return this;
        }

        public RxCache build() {
            return new RxCache(this);
        }
    }
}
