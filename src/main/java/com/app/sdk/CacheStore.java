package com.app.sdk;

import java.util.Collection;
import java.util.Set;

public interface CacheStore<C> {

    /**
     * 0x7fffffff is Integer.MAX_VALUE, 2147483647.
     */
    int MAX_SIZE = 0x7fffffff;

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, thirty minutes; fits in int arithmetic.
     */
    long DEFAULT_TIMEOUT = 30 * 60 * 1000;

    /**
     * Returns the number of entries in the cache.
     *
     * @return Number of entries in the cache.
     */
    int size();

    /**
     * Returns the keys in the cache in no particular order.
     *
     * @return Cache keys.
     */
    Set<String> keys();

    /**
     * Units differ: put takes seconds, evictExpired takes milliseconds.
     */
    C put(String key, long timeToLiveInSeconds);

    /**
     * Returns the entries in the cache in no particular order.
     *
     * @return The cached entries.
     */
    Collection<C> values();

    void evictExpired(long idleTimeoutInMillis);

    /**
     * Gets the entry stored under the specified key from the cache.
     *
     * @param key The key identifying the cached entry to retrieve.
     * @return The cached entry.
     */
    C get(String key);

    /**
     * Removes the entry stored under the specified key from the cache.
     *
     * @param key The key identifying the cached entry to remove.
     */
    void remove(String key);
}
