/*
 * Base for cache fetch strategies. loadCache turns the value RxCache loads for a key into
 * CacheResult items through CachedResultMapper. loadRemote maps each emission of the source
 * observable through RemoteResultMapper, along with the cache, key and CacheTarget. Subclasses
 * combine the two in execute.
 */
package com.bridelia.rxcache.strategy;

import com.bridelia.rxcache.CacheTarget;
import com.bridelia.rxcache.RxCache;
import com.bridelia.rxcache.result.CacheResult;

import java.lang.reflect.Type;

import rx.Observable;

public abstract class BaseStrategy implements CacheFetchStrategy {

    public static final String TAG = "BaseStrategy";

    <T> Observable<CacheResult<T>> loadCache(RxCache rxCache, String cacheKey , Type type) {
        return rxCache.load(cacheKey, type).map(new CachedResultMapper<T>(this, cacheKey));
    }

    <T> Observable<CacheResult<T>> loadRemote(RxCache rxCache, String cacheKey, Observable<T> source, CacheTarget target) {
        return source.map(new RemoteResultMapper<T>(this, rxCache, cacheKey, target));
    }

    @Override
    public abstract <T> Observable<CacheResult<T>> execute(RxCache rxCache, String cacheKey, Observable<T> source, Type type);
}
