package com.bridelia.rxcache;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bridelia.rxcache.converter.GsonDiskConverter;
import com.bridelia.rxcache.result.CacheResult;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class RxCacheTest {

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
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rx");
        RxCache cache = new RxCache.Builder().appVersion(24).disCacheDir(dir).disConverter(new GsonDiskConverter())
                .memoryMax(1024 * 1024).diskMax(1024 * 1024L).build();
        assertEquals("[remote [ICBC]]", load(cache, Arrays.asList("ICBC")).toString());
        assertEquals("[cache [ICBC], remote [ICBC, CCB]]", load(cache, Arrays.asList("ICBC", "CCB")).toString());
        // a new cache on the same folder reads the disk; a new app version starts empty
        assertEquals("cache [ICBC, CCB]", load(cache.newBuilder().build(), Arrays.asList("X")).get(0));
        assertEquals("[remote [X]]", load(cache.newBuilder().appVersion(25).build(), Arrays.asList("X")).toString());
    }
}
