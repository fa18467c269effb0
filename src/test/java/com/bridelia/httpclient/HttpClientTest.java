/*
 * Exercises the SDK's HTTP stack against the backend that ZlTestSupport.backend() serves: tests
 * either build a request and inspect it, or subscribe to an Rx Observable and pump the main looper
 * until a value or error arrives. Answers are delivered on the main thread, so nothing reaches a
 * subscriber unless Robolectric's main looper is idled, which is why both waiting loops idle it on
 * every round. The upload test chains into DownloadManager, feeding it the path the upload answer
 * returned and reading the bytes back from a disk cache by the same URL.
 */
package com.bridelia.httpclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridelia.common.cachetask.DiskLruCacheHelper;
import com.bridelia.common.download.DownloadManager;
import com.bridelia.common.download.downloadinfo.DownloadInfo;
import com.bridelia.common.download.listener.DownloadListener;
import com.bridelia.data.core.OkHttpClientManager;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.httpclient.response.ServerCodeException;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.UploadResultVO;
import com.lorravex.zl.model.service.HotUpdateService;
import com.lorravex.zl.model.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import rx.Observable;
import rx.Subscriber;
import stubs.backend.BackendServer;

/**
 * The HTTP client as the account SDK builds it (RetrofitHelper: signed common params, checked
 * answers, results on the main thread), its upload, and the download manager, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /**
     * Root URL of the backend, refreshed before every test; request paths such as "search" are
     * concatenated straight onto it.
     */
    private String baseUrl;

    @Before
    public void setUp() {
        // The SDK is set up before the backend URL is read, so every test starts with
        // RetrofitHelper and OkHttpClientManager ready.
        ZlTestSupport.initSdk();
        baseUrl = ZlTestSupport.backend().url();
    }

    /** Subscribes and lets the main looper run until the request ends; gives its value or error. */
    private static <T> Object await(Observable<T> observable) throws InterruptedException {
        // Holds either the emitted value or the Throwable, so one field reports both outcomes;
        // null means nothing has arrived yet, which is what the polling loop waits on.
        final AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                result.set(e);
            }

            @Override
            public void onNext(T t) {
                // If this fails, RxJava's safe subscriber passes the AssertionError to onError, so
                // await returns that error instead of the value and the caller's type check fails.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                result.set(t);
            }
        });
        // Up to 500 rounds of 10 ms, about 5 seconds; each round idles the main looper so a queued
        // delivery can run. On timeout the method returns null.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void signedRequestIsAnsweredOnTheMainThread() throws Exception {
        Object answer = await(RetrofitHelper.sharedInstance().createHttpService(HotUpdateService.class)
                .getHotupdateData("hotupdatestrformat"));
        // The message prints whatever did come back, for example a ServerCodeException, when the
        // answer is not an HttpStatus.
        assertTrue(String.valueOf(answer), answer instanceof HttpStatus);
        assertEquals("0", ((HttpStatus<?>) answer).getMessageBean().getCode());
        assertNotNull(((HttpStatus<?>) answer).getData());
    }

    @Test
    public void getParamsKeepTheirSpacesAmpersandsAndChinese() {
        // Only builds the call and never executes it; the value holds spaces, an ampersand, an
        // equals sign and Chinese text, and queryParameter decodes it, so equality shows that the
        // encoding lost none of them.
        HttpUrl url = OkHttpClientManager.getInstance().get(baseUrl + "search",
                Collections.singletonMap("name", "张三 & 李四=友"), this).request().url();
        assertEquals("张三 & 李四=友", url.queryParameter("name"));
    }

    @Test
    public void refusedAnswerFailsWithItsCodeAndMessage() throws Exception {
        // With an empty parameter map the backend refuses with SESSION_INVALID; the answer arrives
        // through onError, and a normal value here would make the cast below throw
        // ClassCastException.
        Object answer = await(RetrofitHelper.sharedInstance().createHttpService(UserService.class)
                .addLoginRecord(Collections.<String, String>emptyMap()));
        ServerCodeException error = (ServerCodeException) answer;
        assertEquals(BackendServer.SESSION_INVALID, error.getCode());
        assertEquals("登录已失效，请重新登录", error.getMessage());
        assertTrue(error.getBody().contains(BackendServer.SESSION_INVALID));
    }

    @Test
    public void uploadedFileDownloadsIntoTheDiskCache() throws Exception {
        // Mixed Chinese and ASCII content, so the byte comparison at the end also checks
        // multi-byte UTF-8 data.
        File file = File.createTempFile("upload", ".txt");
        byte[] content = "酒单 wine list".getBytes("UTF-8");
        Files.write(file.toPath(), content);
        // as the ID photo upload sends it (FileUploadMapper)
        Object uploaded = await(RetrofitHelper.sharedInstance().uploadIdImage("upload/idImage",
                new java.util.HashMap<String, String>(), file));
        // The upload answer carries a path relative to the backend, so it is joined to baseUrl to
        // form the download URL.
        String url = baseUrl + ((UploadResultVO) uploaded).getMessage().getFilePath();

        // Set from the listener's onNext; the loop below waits on it the same way await does.
        final AtomicReference<DownloadInfo> done = new AtomicReference<>();
        DownloadInfo info = new DownloadInfo();
        info.setUrl(url);
        // The "downloads" cache receives the file and is read back by URL in the final assertions.
        info.setDiskLruCacheHelper(new DiskLruCacheHelper(RuntimeEnvironment.getApplication(), "downloads"));
        info.setListener(new DownloadListener<DownloadInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(DownloadInfo downloadInfo) {
                done.set(downloadInfo);
            }

            @Override
            public void updateProgress(long readLength, long countLength) {
            }
        });
        DownloadManager.sharedInstance().startDownloadMin(info);
        // Same 5 second poll as await; if done is still null afterwards, the next line throws
        // NullPointerException.
        for (int i = 0; i < 500 && done.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(content, done.get().getDiskLruCacheHelper().getBytes(url));
        // readLength must equal the whole upload, so a partial download fails even when its cached
        // bytes are a prefix.
        assertEquals(content.length, done.get().getReadLength());
    }
}
