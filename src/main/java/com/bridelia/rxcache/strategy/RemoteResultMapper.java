package com.bridelia.rxcache.strategy;

import com.bridelia.rxcache.CacheTarget;
import com.bridelia.rxcache.RxCache;
import com.bridelia.rxcache.result.CacheResult;

import rx.functions.Func1;

/**
 * Stores a value from the network in the cache, then gives it as a result from the network.
 */
class RemoteResultMapper<T> implements Func1<T, CacheResult<T>> {
    private final BaseStrategy strategy;
    private final RxCache rxCache;
    private final String cacheKey;
    private final CacheTarget target;

    RemoteResultMapper(BaseStrategy strategy, RxCache rxCache, String cacheKey, CacheTarget target) {
        this.strategy = strategy;
        this.rxCache = rxCache;
        this.cacheKey = cacheKey;
        this.target = target;
    }

    @Override
    public CacheResult<T> call(T data) {
        rxCache.save(cacheKey, data, target);
        return new CacheResult<>(false, cacheKey, data);
    }
}
