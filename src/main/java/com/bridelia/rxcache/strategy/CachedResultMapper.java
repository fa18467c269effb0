package com.bridelia.rxcache.strategy;

import com.bridelia.rxcache.result.CacheResult;

import rx.functions.Func1;

/**
 * A cached value as a result from the cache (null data when nothing was cached).
 */
class CachedResultMapper<T> implements Func1<Object, CacheResult<T>> {
    private final BaseStrategy strategy;
    private final String cacheKey;

    CachedResultMapper(BaseStrategy strategy, String cacheKey) {
        this.strategy = strategy;
        this.cacheKey = cacheKey;
    }

    @Override
    @SuppressWarnings("unchecked")
    public CacheResult<T> call(Object data) {
        return new CacheResult<>(true, cacheKey, (T) data);
    }
}
