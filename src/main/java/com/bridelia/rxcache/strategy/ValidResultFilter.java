/*
 * A predicate for Observable.filter that drops null results and results whose data is null, for
 * example a cache miss mapped by CachedResultMapper.
 */
package com.bridelia.rxcache.strategy;

import com.bridelia.rxcache.result.CacheResult;

import rx.functions.Func1;

/**
 * Lets only results with data through.
 */
class ValidResultFilter implements Func1<CacheResult<?>, Boolean> {
    private final BaseStrategy strategy;

    ValidResultFilter(BaseStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public Boolean call(CacheResult<?> result) {
        return result != null && result.getData() != null;
    }
}
