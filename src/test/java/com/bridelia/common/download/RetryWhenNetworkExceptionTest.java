package com.bridelia.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class RetryWhenNetworkExceptionTest {

    private static Observable<String> failing(final AtomicInteger calls, final int failures, final Exception error) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                if (calls.incrementAndGet() <= failures) {
                    throw error;
                }
                return "body";
            }
        });
    }

    @Test
    public void networkFailuresAreRetriedUpToTheCountOtherFailuresAreNot() {
        AtomicInteger calls = new AtomicInteger();
        assertEquals("body", failing(calls, 2, new ConnectException())
                .retryWhen(new RetryWhenNetworkException(3, 10, 10)).toBlocking().single());
        assertEquals(3, calls.get());

        AtomicInteger tooMany = new AtomicInteger();
        try {
            failing(tooMany, 9, new ConnectException()).retryWhen(new RetryWhenNetworkException(2, 10, 10)).toBlocking().single();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof ConnectException);
        }
        assertEquals(3, tooMany.get());

        AtomicInteger other = new AtomicInteger();
        try {
            failing(other, 1, new IllegalStateException("bad body")).retryWhen(new RetryWhenNetworkException(3, 10, 10))
                    .toBlocking().single();
        } catch (IllegalStateException e) {
            assertEquals("bad body", e.getMessage());
        }
        assertEquals(1, other.get());
    }
}
