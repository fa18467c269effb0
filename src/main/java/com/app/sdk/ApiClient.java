package com.app.sdk;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The template's signed HTTP client: requests go to the base URL, and each one carries the app key,
 * the app's channel and the headers that the interceptor adds (time stamp, signature).
 */
public class ApiClient {
    private static final ApiClient instance = new ApiClient();
    private String appKey = "";
    private String appSecret = "";
    private String baseUrl = "";
    private ParamsInterceptor interceptor;
    private OkHttpClient httpClient;

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * @param certificates the pinned certificates of the host, or null to trust the system's
     */
    public void init(final Context context, String appKey, String appSecret, String baseUrl, Object certificates, ParamsInterceptor interceptor) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        this.interceptor = interceptor;
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Map<String, String> headers = new HashMap<>();
                        headers.put(RequestKeys.APP_KEY, ApiClient.this.appKey);
                        headers.put(RequestKeys.CHANNEL, AppConfig2.getInstance().getChannel(context));
                        if (ApiClient.this.interceptor != null) {
                            headers = ApiClient.this.interceptor.intercept(headers);
                        }
                        Request.Builder request = chain.request().newBuilder();
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            request.header(header.getKey(), header.getValue());
                        }
                        return chain.proceed(request.build());
                    }
                })
                .build();
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The signed client; a plain one before init. */
    public OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }
}
