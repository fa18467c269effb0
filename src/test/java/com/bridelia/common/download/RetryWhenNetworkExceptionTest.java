/*
 * Tests the download path's failure handling. The first test applies the RetryWhenNetworkException
 * retry operator to Observables that fail a set number of times; the second feeds write2DiskCache
 * a response body whose stream breaks partway through. The retry cases count subscriptions through
 * a shared AtomicInteger to show how many attempts ran.
 */
package com.bridelia.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bridelia.common.cachetask.DiskLruCacheHelper;
import com.bridelia.common.download.downloadinfo.DownloadInfo;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Okio;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class RetryWhenNetworkExceptionTest {

    /**
     * Each subscription runs the callable again and increments calls. The first `failures` calls
     * throw `error` and later calls return "body"; with failures 2, calls 1 and 2 throw and call 3
     * returns.
     */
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
        // Two connect failures and then a success, under a limit of 3: the value arrives on the
        // third call.
        assertEquals("body", failing(calls, 2, new ConnectException())
                .retryWhen(new RetryWhenNetworkException(3, 10, 10)).toBlocking().single());
        assertEquals(3, calls.get());

        AtomicInteger tooMany = new AtomicInteger();
        try {
            // With a limit of 2 and nine failures, there are three calls, one first try plus two
            // retries. The ConnectException then reaches the caller, wrapped in a RuntimeException
            // by toBlocking because it is checked.
            failing(tooMany, 9, new ConnectException()).retryWhen(new RetryWhenNetworkException(2, 10, 10)).toBlocking().single();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof ConnectException);
        }
        assertEquals(3, tooMany.get());

        AtomicInteger other = new AtomicInteger();
        try {
            // An IllegalStateException is not a network failure, so it passes through after one
            // call. Because it is unchecked, toBlocking rethrows it unwrapped.
            failing(other, 1, new IllegalStateException("bad body")).retryWhen(new RetryWhenNetworkException(3, 10, 10))
                    .toBlocking().single();
        } catch (IllegalStateException e) {
            assertEquals("bad body", e.getMessage());
        }
        assertEquals(1, other.get());
    }

    @Test
    public void aDownloadCutOffMidwayEndsInAnErrorAndStoresNothing() {
        DownloadInfo info = new DownloadInfo();
        info.setUrl("http://127.0.0.1/hotupdate/bundle.zip");
        info.setDiskLruCacheHelper(new DiskLruCacheHelper(RuntimeEnvironment.getApplication(), "cutoff"));
        // The stream yields the 13 bytes of "PK first half" and then throws a SocketException on
        // the next read, cutting off partway like a reset connection.
        InputStream cutOff = new SequenceInputStream(new ByteArrayInputStream("PK first half".getBytes()), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new SocketException("Connection reset");
            }
        });
        // The declared length of 100 is more than the stream can give, so the body cannot be read
        // to its end.
        ResponseBody body = ResponseBody.create(MediaType.parse("application/zip"), 100, Okio.buffer(Okio.source(cutOff)));
        try {
            // write2DiskCache must raise an unchecked error instead of returning normally; the
            // catch lets the test go on to inspect the cache.
            DownloadManager.sharedInstance().write2DiskCache(body, info);
            fail("a cut-off download was handed on as done");
        } catch (RuntimeException expected) {
        }
        // After the failure, nothing may be stored under the download's url.
        assertNull(info.getDiskLruCacheHelper().getBytes(info.getUrl()));
    }
}
