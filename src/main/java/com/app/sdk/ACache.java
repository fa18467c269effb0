/*
 * Keeps string values as files in a named subdirectory of the app cache directory, with one ACache
 * per directory and process id. put writes a value to the file for its key and then registers the
 * file with DiskStore. DiskStore tracks each file's size and last-use time and deletes the least
 * recently used files while the total would exceed the size limit. putWithTimestamp prefixes the
 * value through Expiry, and getAsString strips that prefix again or deletes the file once its
 * lifetime has passed. DiskStore's totals start at zero and are filled in by a background scan of
 * the files already on disk.
 */
package com.app.sdk;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 磁盘缓存工具类.
 */
public final class ACache {
    /**
     * 缓存实例.
     */
    private static Map<String, ACache> instances = new HashMap<String, ACache>();
    /**
     * 磁盘缓存.
     */
    private DiskStore store;

    /**
     * Create a new ACache instance. 创建新的ACache实例.
     *
     * @param cacheDir 缓存目录
     */
    private ACache(final File cacheDir) {
        // Fails at construction when the directory is missing and can't be created, since every
        // later read and write goes into it.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in "
                    + cacheDir.getAbsolutePath());
        }
        this.store = new DiskStore(cacheDir);
    }

    /**
     * Returns an instance of ACache.
     *
     * @param context The context to build ACache
     * @return An instance of ACache
     */
    public static ACache getInstance(final Context context, final String name) {
        final File file = new File(context.getCacheDir(), name);
        file.getAbsolutePath();
        // Instances are keyed by absolute path plus the process id, so each process gets its own
        // ACache and DiskStore for the same directory.
        ACache manager = instances.get(file.getAbsoluteFile() + pidSuffix());
        if (manager == null) {
            manager = new ACache(file);
            instances.put(file.getAbsolutePath() + pidSuffix(), manager);
        }
        return manager;
    }

    // 实例键使用的进程 PID 后缀
    private static String pidSuffix() {
        return "_" + android.os.Process.myPid();
    }

    /**
     * 获取储存内容的字符串.
     *
     * @param key 关键字
     * @return 缓存内容
     */
    public String getAsString(final String key) {
        // touch refreshes the recorded use time only if the file is already tracked, and it
        // returns the file either way, even when nothing exists on disk.
        final File file = store.touch(key);
        if (!file.exists()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            final char[] buffer = new char[1024];
            int read;
            final StringBuilder builder = new StringBuilder();
            // The file is read in chunks, so line breaks in the stored value are kept.
            while ((read = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, read);
            }
            // 缓存是否在规定时间内
            if (Expiry.isExpired(builder.toString().getBytes())) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    Log.i("ACache", "" + e.getMessage());
                }
                // Set to null so the finally block does not close the reader a second time.
                reader = null;
                // forgetFile reads the file length to lower the size total, so it must run before
                // delete, after which the length would read as zero.
                store.forgetFile(file);
                file.delete();
                return null;
            }
            final String value;
            if (Expiry.isWrapped(builder.toString().getBytes())) {
                final String temp = builder.toString();
                // Drops the prefix up to and including the first space, so "0000000005000-604800
                // abc" gives "abc"; the prefix is ASCII, so this char index matches the byte index
                // that isWrapped checked.
                value = temp.substring(temp.indexOf(' ') + 1, temp.length());
            } else {
                value = builder.toString();
            }
            return value;
        } catch (final IOException e) {
            Log.i("ACache", "" + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    Log.i("ACache", "" + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Store a string value in the cache.
     *
     * @param key   The key
     * @param value The string value
     */
    public void put(final String key, final String value) {
        // The old file's size and count leave the totals before it is overwritten, because
        // forgetFile measures the length on disk at the moment it is called.
        final File file = store.fileForKey(key);
        store.forgetFile(file);
        BufferedWriter out = null;
        try {//写入缓存
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
            return;
        } catch (final IOException e) {
            Log.i("ACache", "" + e.getMessage());
        } finally {
            if (out != null) {
                try {//关闭写操作
                    out.flush();
                    out.close();
                } catch (final IOException e) {
                    Log.i("ACache", "" + e.getMessage());
                }
            }
            // Registering after the writer is flushed and closed lets addFile charge the final
            // file length against the size limit.
            store.addFile(file);
        }
    }

    /**
     * 将带有时间戳的字符串值存储在缓存中.
     *
     * @param key   存储关键字
     * @param value 传递字符串值
     */
    public void putWithTimestamp(final String key, final String value) {
        // The stored text becomes a 13-digit zero-padded millisecond timestamp, a dash, the
        // lifetime in seconds, a space, and then the value.
        put(key, Expiry.wrap(value));
    }

    /**
     * 管理缓存的数据类.
     */
    public final class DiskStore {

        /**
         * 缓存目录中的文件及其上次修改时间.
         */
        public final Map<File, Long> fileTimes = Collections
                .synchronizedMap(new HashMap<File, Long>());
        /**
         * 缓存目录.
         */
        public File cacheDir;
        /**
         * 最大缓存.
         */
        private final long maxSize;
        /**
         * 最大文件.
         */
        private final int maxFiles;
        /**
         * 当前缓存.
         */
        public final AtomicLong currentSize;
        /**
         * 当前文件.
         */
        public final AtomicInteger fileCount;

        private DiskStore(final File cacheDir) {
            this.cacheDir = cacheDir;
            // The size limit is 10485760 bytes, and maxFiles is Integer.MAX_VALUE, so only the
            // size limit evicts.
            maxSize = 1024 * 1024 * 10;
            maxFiles = Integer.MAX_VALUE;
            currentSize = new AtomicLong();
            fileCount = new AtomicInteger();
            // The scan runs off the calling thread, so the totals can read low right after
            // construction. Files already registered by put or touch are skipped so they are not
            // counted twice.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 从磁盘添加初始的“最后访问”数据，以及建立起始总值。
                    final File[] files = DiskStore.this.cacheDir.listFiles();
                    if (files != null) {
                        int sizeTemp = 0;
                        int countTemp = 0;
                        for (final File file : files) {
                            synchronized (fileTimes) {
                                if (fileTimes.containsKey(file)) {
                                    continue;
                                }
                                fileTimes.put(file, file.lastModified());
                            }
                            sizeTemp += file.length();
                            countTemp += 1;
                        }
                        currentSize.addAndGet(sizeTemp);
                        fileCount.addAndGet(countTemp);
                    }
                }
            }).start();
        }

        /**
         * 移除最早的文件并返回移除的字节数。
         */
        private long evictOldest() {
            // Returns 0 when nothing is tracked, which callers subtract as no change.
            if (fileTimes.isEmpty()) {
                return 0;
            }
            final Set<Map.Entry<File, Long>> entries = fileTimes.entrySet();
            // 强制执行同步，因为 JDK 不能保证其 SynchronizeMap 实现
            // 在我们进行迭代时不会改变...
            File oldest = null;
            Long oldestTime = null;
            // Linear scan for the smallest recorded time, which is the file least recently written
            // or read through touch.
            synchronized (fileTimes) {
                for (final Map.Entry<File, Long> entry : entries) {
                    if (oldest == null) {
                        oldest = entry.getKey();
                        oldestTime = entry.getValue();
                    } else {
                        final Long storedValueTime = entry.getValue();
                        if (storedValueTime < oldestTime) {
                            oldest = entry.getKey();
                            oldestTime = storedValueTime;
                        }
                    }
                }
            }
            // The length is taken before deletion; the caller, not this method, adjusts
            // currentSize and fileCount.
            final long fileSize = oldest.length();
            oldest.delete();
            fileTimes.remove(oldest);
            return fileSize;
        }

        /**
         * 将文件添加到当前存储的数据中，以及启用任何清理。
         */
        private void addFile(final File file) {
            // 对最大文件数的驱逐在这里
            for (int fileCount = this.fileCount.get(); fileCount + 1 > maxFiles; fileCount = this.fileCount
                    .addAndGet(-1)) {
                // An int plus one never exceeds Integer.MAX_VALUE, so with the configured maxFiles
                // this eviction does not run.
                final long sizeEvicted = evictOldest();
                currentSize.addAndGet(-sizeEvicted);
            }
            this.fileCount.addAndGet(1);
            final long fileSize = file.length();
            long sizeEvicted;
            // Evicts oldest files until the new file fits. With 10000000 bytes tracked and a
            // 600000-byte file, the sum 10600000 is over 10485760; removing a 200000-byte oldest
            // file leaves 9800000 and the loop stops. The new file is not yet in fileTimes, so it
            // cannot evict itself.
            for (long size = currentSize.get(); size + fileSize > maxSize; size = currentSize
                    .addAndGet(-sizeEvicted)) {
                sizeEvicted = evictOldest();
            }
            currentSize.addAndGet(fileSize);
            final Long currentTime = System.currentTimeMillis();
            // The file's modification time and its map entry get the same value, so a later
            // directory scan reads the same age the map holds.
            file.setLastModified(currentTime);
            fileTimes.put(file, currentTime);
        }

        /**
         * 返回具有给定键的文件。
         */
        private File fileForKey(final String key) {
            // The file name is the decimal String.hashCode of the key, so a given key maps to the
            // same file across instances and runs.
            return new File(cacheDir, "" + key.hashCode());
        }

        /**
         * 返回给定键的文件，已记录时更新其修改时间。
         *
         * @param key 关键字
         * @return 缓存文件
         */
        public File touch(final String key) {
            final File file = fileForKey(key);
            final Long currentTime = System.currentTimeMillis();
            synchronized (fileTimes) {
                if (fileTimes.containsKey(file)) {
                    file.setLastModified(currentTime);
                    fileTimes.put(file, currentTime);
                }
            }
            return file;
        }

        /**
         * 从记录中移除文件，并扣减其大小和数量。
         */
        private void forgetFile(final File file) {
            // Only tracked files are deducted, so forgetting an unknown or already forgotten file
            // leaves the totals unchanged.
            if (fileTimes.remove(file) != null) {
                currentSize.addAndGet(-file.length());
                fileCount.addAndGet(-1);
            }
        }

    }

    /**
     * 缓存的时间戳处理.
     */
    public static final class Expiry {

        private static String currentTimestamp() {
            // Pads the millisecond clock to 13 digits so the dash always sits at index 13, which
            // isWrapped and isExpired rely on.
            String currentTime = System.currentTimeMillis() + "";
            while (currentTime.length() < 13) {
                currentTime = "0" + currentTime;
            }
            // 604800 is the lifetime in seconds; isExpired reads it back and multiplies it by
            // 1000.
            final String result = currentTime + "-" + 604800 + " ";
            return result;
        }

        public static String wrap(final String s) {
            return currentTimestamp() + s;
        }

        /**
         * 检测这个缓存是否在规定时间内.
         *
         * @param data 缓存对象
         * @return true过期
         */
        public static boolean isExpired(final byte[] data) {
            // The first 13 bytes are the start time, and the bytes from index 14 up to the first
            // space are the lifetime.
            final String[] text = isWrapped(data) ? new String[]{
                    new String(slice(data, 0, 13)),
                    new String(slice(data, 14, indexOfSpace(data)))} : null;

            if (text != null) {
                String t = text[0];
                // Leading zeros from the padding are stripped before parsing, so "0000000005000"
                // becomes "5000".
                while (t.startsWith("0")) {
                    t = t.substring(1, t.length());
                }
                final long startTime = Long.valueOf(t);
                final long ttl = Long.valueOf(text[1]);
                if (System.currentTimeMillis() > startTime + ttl * 1000) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 复制字节数组中 [from, to) 区间的内容.
         *
         * @param data 缓存对象
         * @return 复制的数组
         */
        private static byte[] slice(final byte[] data, final int from,
                                    final int to) {
            final int diff = to - from;
            if (diff < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            final byte[] result = new byte[diff];

            // If to runs past the end of data, only the available bytes are copied and the rest of
            // result stays zero.
            System.arraycopy(data, from, result, 0,
                    Math.min(data.length - from, diff));

            return result;
        }

        /**
         * 返回第一个空格的位置，没有则返回 -1.
         *
         * @param data 缓存对象
         * @return 空格位置
         */
        private static int indexOfSpace(final byte[] data) {
            for (int index = 0; index < data.length; index++) {
                if (data[index] == 0x20) {
                    return index;
                }
            }
            return -1;
        }

        /**
         * 检查给定数据是否带有时间戳.
         *
         * @param data 缓存对象
         * @return 是否带有时间戳
         */
        public static boolean isWrapped(final byte[] data) {
            // Requires the dash at index 13 and a first space after index 14, so at least one
            // lifetime digit sits between them.
            return data != null && data.length > 15 && data[13] == '-'
                    && indexOfSpace(data) > 14;
        }

    }

}
