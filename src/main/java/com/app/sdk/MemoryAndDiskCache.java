/*
 * A cache strategy that emits the memory entry for a key, then the source result tagged for memory
 * and disk, and drops any result without data.
 */
package com.app.sdk;

import rx.functions.Func1;

import rx.Observable;
import com.bridelia.rxcache.CacheTarget;

import java.lang.reflect.Type;

public class MemoryAndDiskCache extends CacheStrategy {
    public static MemoryAndDiskCache INSTANCE = new MemoryAndDiskCache();

    private MemoryAndDiskCache() {
    }

    @Override
    public <T> Observable<CacheResult<T>> load(final RxCache rxCache, final String cacheKey, Observable<T> source, Type type) {
        // concat subscribes to the source only after the memory observable completes, so a hit and
        // a fresh value can both be emitted.
        return Observable.concat(
                loadFromMemory(rxCache, cacheKey, type),
                loadFromSource(rxCache, cacheKey, source, CacheTarget.MemoryAndDisk)
        ).filter(new Func1<CacheResult<T>, Boolean>() {
            @Override
            public Boolean call(CacheResult<T> tCacheResult) {
                return tCacheResult != null && tCacheResult.getData() != null;
            }
        });
    }
}
