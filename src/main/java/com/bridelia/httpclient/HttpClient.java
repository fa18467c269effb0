/*
 * Wraps an OkHttp client and a Retrofit instance that are configured through the nested Builder.
 * Builder setters mostly just record options; build() applies them to the OkHttp builder, builds
 * the client, hands it to Retrofit along with the base URL and the converter and call-adapter
 * factories, and then copies everything into a new HttpClient. Callers get service implementations
 * from create, or send multipart uploads. An upload runs its params through the optional
 * HttpParamFilter, wraps the params and files as form parts, and composes the shared
 * schedulersTransformer onto the result. newBuilder seeds a Builder from an existing instance, so
 * a variant can be derived while the original keeps working.
 */
package com.bridelia.httpclient;

import android.content.Context;

import com.bridelia.data.core.HttpDataListener;
import com.bridelia.data.core.HttpParamFilter;
import com.bridelia.httpclient.commonparams.CommonParamsInterceptor;
import com.bridelia.httpclient.https.HttpsTrustAllFactory;
import com.bridelia.httpclient.https.HttpsTrustFactory;
import com.bridelia.httpclient.upload.UploadApiService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * HttpClient: config okhttp and url and retrofit
 */

public class HttpClient {

    /**
     * Composed onto every upload Observable; it is constructed with this instance.
     */
    final Observable.Transformer schedulersTransformer = new SchedulersTransformer(this);

    /**
     * Both builders come from the Builder after build() has applied every option to them.
     */
    private Retrofit.Builder retrofitBuilder;
    private OkHttpClient.Builder okHttpClientBuilder;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    private String baseUrl;
    /**
     * Only the Builder uses it, to load certificates in addSSL; it is kept here so newBuilder can
     * copy it.
     */
    private Context mContext;
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;
    /**
     * A null or empty list leaves OkHttp's default protocols in place.
     */
    private List<Protocol> protocals;

    private Converter.Factory converterFactory;

    private CallAdapter.Factory callAdapterFactory;

    private boolean isLog;

    /**
     * Applied to upload params here. It is also handed to a CommonParamsInterceptor, but only if
     * addCommonParamsInterceptor ran after the filter was set.
     */
    private HttpParamFilter httpParamFilter;

    private Interceptor commonParamsInterceptor;

    private HttpDataListener httpLogCollectorListener;

    private Interceptor headerInterceptor;

    private Interceptor cacheInterceptor;

    private Interceptor networkInterceptor;

    private Cache httpCache;

    private Dns dns;

    /**
     * Retrofit implementation of the upload endpoints. build() creates it, and ensureUploadService
     * recreates it only if it is null.
     */
    private UploadApiService uploadApiService;

    /**
     * Only build() calls this, after okHttpClient and retrofit are set, so the client, Retrofit
     * instance and factories copied here are the ones just built.
     */
    private HttpClient(Builder builder) {
        this.isLog = builder.isLog;
        this.mContext = builder.mContext;
        this.retrofitBuilder = builder.retrofitBuilder;
        this.okHttpClientBuilder = builder.okHttpClientBuilder;
        this.baseUrl = builder.baseUrl;
        this.retrofit = builder.retrofit;
        this.okHttpClient = builder.okHttpClient;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.protocals = builder.protocals;
        this.httpParamFilter = builder.httpParamFilter;
        this.commonParamsInterceptor = builder.commonParamsInterceptor;
        this.converterFactory = builder.converterFactory;
        this.callAdapterFactory = builder.callAdapterFactory;
        this.httpCache = builder.httpCache;
        this.headerInterceptor = builder.headerInterceptor;
        this.cacheInterceptor = builder.cacheInterceptor;
        this.networkInterceptor = builder.networkInterceptor;
        this.uploadApiService = builder.uploadApiService;
        this.httpLogCollectorListener = builder.httpLogCollectorListener;
        this.dns = builder.dns;
    }

    /**
     * Retrofit returns a proxy whose calls resolve against baseUrl. They use the converter and
     * call adapter chosen in build(), which default to Gson and RxJava, so interface methods can
     * return Observables.
     */
    public <T> T create(Class<T> cls) {
        return retrofit.create(cls);
    }

    /**
     * Uses multipart/form-data as the media type of the file part.
     */
    public Observable<ResponseBody> uploadFile(String subUrl, Map<String, String> params, File file) {
        return uploadFile(subUrl, "multipart/form-data", params, file);
    }

    public Observable<ResponseBody> uploadFile(String subUrl, String mediaType, Map<String, String> params, File file) {
        ensureUploadService();
        // The map returned by the filter replaces params and must be non-null, because
        // params2RequestBodyMap reads its size.
        if (httpParamFilter != null) {
            params = httpParamFilter.filterParam(params);
        }
        Map<String, RequestBody> paramsMap = params2RequestBodyMap(params);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse(mediaType), file);
        // The server receives the file under the form field uploadFile, with the file's own name
        // as the filename.
        MultipartBody.Part uploadFile = MultipartBody.Part.createFormData("uploadFile", file.getName(), requestFile);
        return uploadApiService.uploadFile(subUrl, paramsMap, uploadFile).compose(schedulersTransformer);
    }

    /**
     * Uses the same default media type as the single-file form.
     */
    public Observable<ResponseBody> uploadFiles(String subUrl, Map<String, String> params, List<File> files) {
        return uploadFiles(subUrl, "multipart/form-data", params, files);
    }

    public Observable<ResponseBody> uploadFiles(String subUrl, String mediaType, Map<String, String> params, List<File> files) {
        ensureUploadService();
        if (httpParamFilter != null) {
            params = httpParamFilter.filterParam(params);
        }
        Map<String, RequestBody> paramsMap = params2RequestBodyMap(params);
        // files must be non-null, because files2Parts reads its size.
        List<MultipartBody.Part> parts = files2Parts(files, MediaType.parse(mediaType));
        return uploadApiService.uploadFiles(subUrl, paramsMap, parts).compose(schedulersTransformer);
    }

    private void ensureUploadService() {
        if (uploadApiService == null) {
            uploadApiService = retrofit.create(UploadApiService.class);
        }
    }

    /**
     * For example, [a.jpg, b.png] gives two parts, both named uploadFile, with filenames a.jpg and
     * b.png and the same media type, so the server sees one repeated field.
     */
    private List<MultipartBody.Part> files2Parts(List<File> files, MediaType mediaType) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            RequestBody requestFile = RequestBody.create(mediaType, file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("uploadFile", file.getName(), requestFile);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Each value becomes a multipart/form-data text body keyed by its param name; the HashMap does
     * not keep the order of the input map.
     */
    private Map<String, RequestBody> params2RequestBodyMap(Map<String, String> params) {
        Map<String, RequestBody> map = new HashMap<>(params.size());
        for (String key : params.keySet()) {
            String value = params.get(key);
            RequestBody rb = RequestBody.create(MultipartBody.FORM, value);
            map.put(key, rb);
        }
        return map;
    }

    /**
     * The returned Builder starts from this instance's settings, so changing it and calling
     * build() yields a separate HttpClient without altering this one.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * Collects options in fields, and nothing reaches OkHttp or Retrofit until build(). The
     * exception is the timeout setters, which write straight into the OkHttp builder.
     */
    public final static class Builder {
        /**
         * In seconds; the timeout setters use it when given -1.
         */
        public static final int DEFAULT_TIMEOUT = 60;
        private Retrofit.Builder retrofitBuilder;
        private CallAdapter.Factory callAdapterFactory;
        private OkHttpClient.Builder okHttpClientBuilder;
        private Converter.Factory converterFactory;
        private Retrofit retrofit;
        private OkHttpClient okHttpClient;
        private SSLSocketFactory sslSocketFactory;
        private HostnameVerifier hostnameVerifier;
        private Context mContext;
        private String baseUrl;
        private List<Protocol> protocals;
        private HttpParamFilter httpParamFilter;
        private HttpDataListener httpLogCollectorListener;
        private Interceptor commonParamsInterceptor;
        private Interceptor headerInterceptor;
        private Interceptor cacheInterceptor;
        private Interceptor networkInterceptor;
        private boolean isLog;
        private Cache httpCache;
        private UploadApiService uploadApiService;
        private Dns dns;

        /**
         * Starts from empty OkHttp and Retrofit builders, so OkHttp's own defaults apply to
         * anything left unset.
         */
        public Builder(Context mContext) {
            this.mContext = mContext;
            this.okHttpClientBuilder = new OkHttpClient.Builder();
            this.retrofitBuilder = new Retrofit.Builder();
        }

        /**
         * Copies state from an existing client. The OkHttp builder is derived from that client's
         * built OkHttpClient, so timeouts, cache and other applied settings carry over.
         */
        Builder(HttpClient httpClient) {
            this.mContext = httpClient.mContext;
            this.retrofit = httpClient.retrofit;
            this.baseUrl = httpClient.baseUrl;
            // A fresh Retrofit builder is used because build() adds the base URL, converter and
            // call adapter again from the copied fields.
            this.retrofitBuilder = new Retrofit.Builder();
            this.okHttpClientBuilder = httpClient.okHttpClient.newBuilder();
            // Interceptors are cleared because build() re-adds them from the copied fields;
            // without this, each one, the logger included, would run twice.
            this.okHttpClientBuilder.interceptors().clear();
            this.okHttpClientBuilder.networkInterceptors().clear();
            this.okHttpClient = httpClient.okHttpClient;
            this.sslSocketFactory = httpClient.sslSocketFactory;
            this.hostnameVerifier = httpClient.hostnameVerifier;
            this.protocals = httpClient.protocals;
            this.httpParamFilter = httpClient.httpParamFilter;
            this.commonParamsInterceptor = httpClient.commonParamsInterceptor;
            this.isLog = httpClient.isLog;
            this.converterFactory = httpClient.converterFactory;
            this.callAdapterFactory = httpClient.callAdapterFactory;
            this.headerInterceptor = httpClient.headerInterceptor;
            this.httpCache = httpClient.httpCache;
            this.cacheInterceptor = httpClient.cacheInterceptor;
            this.networkInterceptor = httpClient.networkInterceptor;
            this.uploadApiService = httpClient.uploadApiService;
            this.httpLogCollectorListener = httpClient.httpLogCollectorListener;
            this.dns = httpClient.dns;
        }

        /**
         * Required, since build() throws if this was never set. Retrofit also rejects a base URL
         * whose path does not end in '/'.
         */
        public Builder baseURL(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * convenient method set writeTimeout
         *
         * @param seconds seconds
         * @return instance of Builder
         */
        public Builder writeTimeout(int seconds) {
            return writeTimeout(seconds, TimeUnit.SECONDS);
        }


        /**
         * set writeTimeout(seconds,milliseconds...)
         *
         * @param value    time value
         * @param timeUnit unit of time
         * @return instance of Builder
         */
        public Builder writeTimeout(int value, TimeUnit timeUnit) {
            // -1 means the 60-second default, and any other value goes to OkHttp unchanged; for
            // example, writeTimeout(-1) sets 60 s and writeTimeout(500, MILLISECONDS) sets half a
            // second.
            if (value != -1) {
                this.okHttpClientBuilder.writeTimeout(value, timeUnit);
            } else {
                this.okHttpClientBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            }
            return this;
        }

        /**
         * convenient method set connectTimeout
         *
         * @param seconds seconds
         * @return instance of Builder
         */
        public Builder connectTimeout(int seconds) {
            return connectTimeout(seconds, TimeUnit.SECONDS);
        }


        /**
         * set connectTimeout(seconds,milliseconds...)
         *
         * @param value    time value
         * @param timeUnit unit of time
         * @return instance of Builder
         */
        public Builder connectTimeout(int value, TimeUnit timeUnit) {
            // Same -1 rule as writeTimeout.
            if (value != -1) {
                this.okHttpClientBuilder.connectTimeout(value, timeUnit);
            } else {
                this.okHttpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            }
            return this;
        }

        /**
         * convenient method set readTimeout
         *
         * @param seconds seconds
         * @return instance of Builder
         */
        public Builder readTimeout(int seconds) {
            return readTimeout(seconds, TimeUnit.SECONDS);
        }


        /**
         * set readTimeout(seconds,milliseconds...)
         *
         * @param value    time value
         * @param timeUnit unit of time
         * @return instance of Builder
         */
        public Builder readTimeout(int value, TimeUnit timeUnit) {
            // Same -1 rule as writeTimeout.
            if (value != -1) {
                this.okHttpClientBuilder.readTimeout(value, timeUnit);
            } else {
                this.okHttpClientBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            }
            return this;
        }

        /**
         * Restricts HTTPS to the given hosts and the given certificates.
         */
        public Builder addSSL(String[] hosts, int[] certificates) {

            // Both arrays are checked up front, so a missing one fails here rather than later
            // inside HttpsTrustFactory.
            if (hosts == null) {
                throw new NullPointerException("hosts == null");
            }

            if (certificates == null) {
                throw new NullPointerException("certificates == null");
            }

            // The factory and verifier are only stored here; build() installs them on the OkHttp
            // builder.
            addSSLSocketFactory(HttpsTrustFactory.getSSLSocketFactory(mContext, certificates));
            addHostnameVerifier(HttpsTrustFactory.getHostnameVerifier(hosts));
            return this;
        }

        /**
         * HTTPS with the platform's default certificate and host name checks, over HTTP/1.1.
         */
        public Builder addTrustAll() {
            addSSLSocketFactory(HttpsTrustAllFactory.getSSLSocketFactory());
            addHostnameVerifier(HttpsTrustAllFactory.getHostnameVerifier());
            // This replaces any earlier protocals() list, and a later protocals() call replaces
            // this one in turn.
            protocals(Collections.singletonList(Protocol.HTTP_1_1));
            return this;
        }

        public Builder addSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        public Builder addHostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        /**
         * build() ignores a null or empty list and keeps OkHttp's default protocols.
         */
        public Builder protocals(List<Protocol> protocals) {
            this.protocals = protocals;
            return this;
        }

        /**
         * Call this before addCommonParamsInterceptor, which reads the filter only at the moment
         * it runs. The filter is also applied to upload params.
         */
        public Builder addCommonParamsFilter(HttpParamFilter httpParamFilter) {
            this.httpParamFilter = httpParamFilter;
            return this;
        }

        /**
         * Like the filter, the listener reaches only a CommonParamsInterceptor that is added after
         * this call.
         */
        public Builder addHttpCollectorListener(HttpDataListener listener) {
            this.httpLogCollectorListener = listener;
            return this;
        }

        public Builder addCommonParamsInterceptor(Interceptor commonParamsInterceptor) {
            // A null argument installs a default CommonParamsInterceptor.
            if (commonParamsInterceptor == null) {
                commonParamsInterceptor = new CommonParamsInterceptor();
            }
            // The filter and listener are injected only into CommonParamsInterceptor instances,
            // and only if they are already set; other interceptor types are stored as given.
            if (commonParamsInterceptor instanceof CommonParamsInterceptor
                    && httpParamFilter != null) {
                ((CommonParamsInterceptor) commonParamsInterceptor).setHttpParamFilter(httpParamFilter);
            }
            if (commonParamsInterceptor instanceof CommonParamsInterceptor
                    && httpLogCollectorListener != null) {
                ((CommonParamsInterceptor) commonParamsInterceptor).setListener(httpLogCollectorListener);
            }
            this.commonParamsInterceptor = commonParamsInterceptor;
            return this;
        }

        public Builder addHeaderInterceptor(Interceptor headerInterceptor) {
            this.headerInterceptor = headerInterceptor;
            return this;
        }

        /**
         * When true, build() adds an HttpLoggingInterceptor at BODY level as the first network
         * interceptor, which logs full request and response bodies.
         */
        public Builder isLog(boolean isLog) {
            this.isLog = isLog;
            return this;
        }

        /**
         * If this is left null, build() falls back to Gson.
         */
        public Builder addConverterFactory(Converter.Factory converterFactory) {
            this.converterFactory = converterFactory;
            return this;
        }

        /**
         * If this is left null, build() falls back to the RxJava adapter.
         */
        public Builder addCallAdapterFactory(CallAdapter.Factory callAdapterFactory) {
            this.callAdapterFactory = callAdapterFactory;
            return this;
        }

        public Builder addCache(Cache httpCache) {
            this.httpCache = httpCache;
            return this;
        }

        /**
         * Added as an application interceptor, after the common-params and header interceptors.
         */
        public Builder addCacheInterceptor(Interceptor cacheInterceptor) {
            this.cacheInterceptor = cacheInterceptor;
            return this;
        }

        /**
         * Added as a network interceptor after the logger, so the logger sits outside it in the
         * chain.
         */
        public Builder addNetworkInterceptor(Interceptor networkInterceptor) {
            this.networkInterceptor = networkInterceptor;
            return this;
        }

        public Builder setDns(Dns dns) {
            this.dns = dns;
            return this;
        }

        /**
         * Applies options in a fixed order: SSL, logging, protocols, then the common-params and
         * header interceptors, the factories, cache, the cache interceptor, the network
         * interceptor and DNS. OkHttp runs application interceptors in the order they were added,
         * so common params come before the header and cache interceptors. The OkHttp client is
         * built before Retrofit because Retrofit needs it.
         */
        public HttpClient build() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }

            if (okHttpClientBuilder == null) {
                throw new IllegalStateException("okhttpBuilder required.");
            }

            if (retrofitBuilder == null) {
                throw new IllegalStateException("retrofitBuilder required.");
            }

            retrofitBuilder.baseUrl(baseUrl);
            if (sslSocketFactory != null) {
                okHttpClientBuilder.sslSocketFactory(sslSocketFactory);
            }

            if (hostnameVerifier != null) {
                okHttpClientBuilder.hostnameVerifier(hostnameVerifier);
            }

            if (isLog) {
                okHttpClientBuilder.addNetworkInterceptor(new HttpLoggingInterceptor()
                        .setLevel(HttpLoggingInterceptor.Level.BODY));
            }

            if (protocals != null && protocals.size() > 0) {
                okHttpClientBuilder.protocols(protocals);
            }

            if (commonParamsInterceptor != null) {
                okHttpClientBuilder.addInterceptor(commonParamsInterceptor);
            }
            if (headerInterceptor != null) {
                okHttpClientBuilder.addInterceptor(headerInterceptor);
            }

            if (converterFactory == null) {
                // Defaults are written back into the fields, so newBuilder copies them instead of
                // choosing again.
                converterFactory = GsonConverterFactory.create();
            }
            retrofitBuilder.addConverterFactory(converterFactory);

            if (callAdapterFactory == null) {
                callAdapterFactory = RxJavaCallAdapterFactory.create();
            }
            retrofitBuilder.addCallAdapterFactory(callAdapterFactory);

            if (httpCache != null) {
                okHttpClientBuilder.cache(httpCache);
            }
            if (cacheInterceptor != null) {
                okHttpClientBuilder.addInterceptor(cacheInterceptor);
            }
            if (networkInterceptor != null) {
                okHttpClientBuilder.addNetworkInterceptor(networkInterceptor);
            }
            if (dns != null) {
                okHttpClientBuilder.dns(dns);
            }
            okHttpClient = okHttpClientBuilder.build();
            retrofitBuilder.client(okHttpClient);

            retrofit = retrofitBuilder.build();
            // Created here, so uploads do not depend on ensureUploadService.
            uploadApiService = retrofit.create(UploadApiService.class);
            // The new instance copies this Builder's fields, including the defaults and the built
            // objects set above.
            return new HttpClient(this);
        }
    }
}
