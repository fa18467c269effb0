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
import com.bridelia.data.core.HttpParamFilter;
import com.bridelia.httpclient.calladapter.CustomRxJavaCallAdapterFactory;
import com.bridelia.httpclient.converter.CustomGsonConverterFactory;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.httpclient.response.ServerCodeException;
import com.bridelia.utils.ParamsUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import stubs.backend.BackendServer;

/**
 * The HTTP client as the account SDK builds it (signed common params, checked answers, results on
 * the main thread), its upload, and the download manager, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    interface Api {
        @GET("dynamic/hotUpdate")
        Observable<HttpStatus<List<Object>>> hotUpdate(@Query("category") String category);

        @FormUrlEncoded
        @POST("user/addLoginRecord")
        Observable<HttpStatus> addLoginRecord(@FieldMap Map<String, String> params);
    }

    private BackendServer server;
    private String baseUrl;
    private HttpClient client;

    @Before
    public void setUp() {
        server = BackendServer.start(0);
        baseUrl = "http://127.0.0.1:" + server.port() + "/";
        client = new HttpClient.Builder(RuntimeEnvironment.getApplication()).baseURL(baseUrl)
                .addCallAdapterFactory(CustomRxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCommonParamsFilter(new HttpParamFilter() {
                    @Override
                    public Map<String, String> filterParam(Map<String, String> params) {
                        return ParamsUtil.parametersProcessing("mjh-local-key", "mjh-local-secret",
                                String.valueOf(System.currentTimeMillis()), params);
                    }
                })
                .addCommonParamsInterceptor(null)
                .build();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Subscribes and lets the main looper run until the request ends; gives its value or error. */
    private static <T> Object await(Observable<T> observable) throws InterruptedException {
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
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                result.set(t);
            }
        });
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void signedRequestIsAnsweredOnTheMainThread() throws Exception {
        Object answer = await(client.create(Api.class).hotUpdate("hotupdatestrformat"));
        assertTrue(String.valueOf(answer), answer instanceof HttpStatus);
        assertEquals("0", ((HttpStatus<?>) answer).getMessageBean().getCode());
        assertNotNull(((HttpStatus<?>) answer).getData());
    }

    @Test
    public void refusedAnswerFailsWithItsCodeAndMessage() throws Exception {
        Object answer = await(client.create(Api.class).addLoginRecord(Collections.<String, String>emptyMap()));
        ServerCodeException error = (ServerCodeException) answer;
        assertEquals(BackendServer.SESSION_INVALID, error.getCode());
        assertEquals("登录已失效，请重新登录", error.getMessage());
        assertTrue(error.getBody().contains(BackendServer.SESSION_INVALID));
    }

    @Test
    public void uploadedFileDownloadsIntoTheDiskCache() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        byte[] content = "酒单 wine list".getBytes("UTF-8");
        Files.write(file.toPath(), content);
        Object uploaded = await(client.uploadFile(baseUrl + "upload", new java.util.HashMap<String, String>(), file));
        JsonObject json = JsonParser.parseString(((ResponseBody) uploaded).string()).getAsJsonObject();
        String url = baseUrl + json.getAsJsonObject("data").get("filePath").getAsString();

        final AtomicReference<DownloadInfo> done = new AtomicReference<>();
        DownloadInfo info = new DownloadInfo();
        info.setUrl(url);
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
        DownloadManager.sharedInstance().init(RuntimeEnvironment.getApplication()).startDownloadMin(info);
        for (int i = 0; i < 500 && done.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(content, done.get().getDiskLruCacheHelper().getBytes(url));
        assertEquals(content.length, done.get().getReadLength());
    }
}
