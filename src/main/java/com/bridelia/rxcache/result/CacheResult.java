package com.bridelia.rxcache.result;

/**
 * 缓存策略的结果: the data, its key and whether it came from the cache or the network.
 */
public class CacheResult<T> {
    private final boolean fromCache;
    private final String key;
    private final T data;

    public CacheResult(boolean fromCache, String key, T data) {
        this.fromCache = fromCache;
        this.key = key;
        this.data = data;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public String getKey() {
        return key;
    }

    public T getData() {
        return data;
    }
}
