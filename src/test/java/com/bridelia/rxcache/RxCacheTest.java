/*
 * Runs a one-item Observable of a bank list through an RxCache transformer keyed "bank_list" and
 * records each CacheResult as "cache ..." or "remote ...". The first load only yields the remote
 * list, a later load yields the saved copy before the new remote one, and a fresh cache from the
 * helper under the same name reads what was saved. A builder copy with appVersion 99 starts with
 * nothing cached.
 */
package com.bridelia.rxcache;

import static org.junit.Assert.assertEquals;


import com.bridelia.rxcache.result.CacheResult;
import com.google.gson.reflect.TypeToken;
import com.lorravex.zl.model.RxCacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class RxCacheTest {

    /**
     * toList().toBlocking().single() waits for the transformer to complete, so every emission is
     * collected in order; the TypeToken supplies the generic list type for reading back.
     */
    private static List<String> load(RxCache cache, List<String> remote) {
        List<String> seen = new ArrayList<>();
        for (CacheResult<List<String>> result : Observable.just(remote)
                .compose(cache.<List<String>>transformer("bank_list", new TypeToken<List<String>>() {
                }.getType())).toList().toBlocking().single()) {
            seen.add((result.isFromCache() ? "cache " : "remote ") + result.getData());
        }
        return seen;
    }

    @Test
    public void cachedResultComesFirstAndSurvivesAFreshCacheOnTheSameFolder() {
        // the app's cache as its home page presenter takes it
        RxCache cache = RxCacheHelper.sharedInstance().getRxCache("product_home_rx");
        assertEquals("[remote [ICBC]]", load(cache, Arrays.asList("ICBC")).toString());
        assertEquals("[cache [ICBC], remote [ICBC, CCB]]", load(cache, Arrays.asList("ICBC", "CCB")).toString());
        // a new cache on the same folder reads the disk; a new app version starts empty
        assertEquals("cache [ICBC, CCB]", load(RxCacheHelper.sharedInstance().getRxCache("product_home_rx"), Arrays.asList("X")).get(0));
        assertEquals("[remote [X]]", load(cache.newBuilder().appVersion(99).build(), Arrays.asList("X")).toString());
    }
}
