/*
 * Holds two configured HTTP clients, one bound to the plain host and one to the secure host, each
 * built through getBuilder with the same adapters, filters and timeouts. init resolves the hosts
 * and builds both clients, so it must run before createHttpService, createHttpsService or
 * uploadIdImage. Otherwise the clients are still null. Hosts set through the setters before init
 * are kept. Empty hosts come from manifest meta-data when API_APP_URL is present, and otherwise
 * from string resources chosen by the production flag.
 */
package com.lorravex.zl.model;

import android.content.Context;

import com.bridelia.httpclient.HttpClient;
import com.bridelia.httpclient.calladapter.CustomRxJavaCallAdapterFactory;
import com.bridelia.httpclient.converter.CustomGsonConverterFactory;
import com.bridelia.utils.GsonUtil;
import com.bridelia.utils.PackageUtils;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.common.AppCommonParamFilter;
import com.lorravex.zl.common.HttpLogCollectorImpl;
import com.lorravex.zl.model.data.UploadResultVO;
import com.lorravex.zl.paymentsdk.PaymentInitBuilder;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RetrofitHelper {
    public static final String TAG = "RetrofitHelper";

    public static final String API_APP_URL_KEY = "API_APP_URL";
    public static final String APIS_APP_URL_KEY = "APIS_APP_URL";
    public static final String WEB_APP_URL_KEY = "WEB_APP_URL";

    /**
     * Given in seconds, and used for the connect, write and read timeouts alike.
     */
    public static final int DEFAULT_TIMEOUT = 60; // 默认超时时间
    private String httpHost;
    private String httpsHost;
    private String httpWebHost;

    public String getHttpHost() {
        return httpHost;
    }

    public void setHttpHost(String httpHost) {
        this.httpHost = httpHost;
    }

    public String getHttpsHost() {
        return httpsHost;
    }

    public void setHttpsHost(String httpsHost) {
        this.httpsHost = httpsHost;
    }

    public String getHttpWebHost() {
        return httpWebHost;
    }

    public void setHttpWebHost(String httpWebHost) {
        this.httpWebHost = httpWebHost;
    }

    private HttpClient httpClient;
    private HttpClient httpsClient;

    public static RetrofitHelper sharedInstance() {
        return SingletonHolder.instance;
    }

    private RetrofitHelper() {
    }

    public RetrofitHelper init(Context context) {
        // The presence of the API_APP_URL meta-data decides where all the hosts come from. In
        // either branch a host that is already non-empty is left untouched.
        if (!StringUtil.isEmpty(PackageUtils.getAppMetaData(context, API_APP_URL_KEY))) {
            httpHost = StringUtil.isEmpty(getHttpHost()) ? PackageUtils.getAppMetaData(context, API_APP_URL_KEY) : getHttpHost();
            httpsHost = StringUtil.isEmpty(getHttpsHost()) ? PackageUtils.getAppMetaData(context, APIS_APP_URL_KEY) : getHttpsHost();
            httpWebHost = StringUtil.isEmpty(getHttpWebHost()) ? PackageUtils.getAppMetaData(context, WEB_APP_URL_KEY) : getHttpWebHost();
        } else {
            // In this branch httpWebHost is never filled from resources and keeps whatever value
            // it had.
            if (StringUtil.isEmpty(getHttpHost())) {
                httpHost = context.getString(PaymentInitBuilder.getInstance().isProduction() ? R.string.lorravex_production_http_url : R.string.lorravex_staging_http_url);
            }

            if (StringUtil.isEmpty(getHttpsHost())) {
                httpsHost = context.getString(PaymentInitBuilder.getInstance().isProduction() ? R.string.lorravex_production_https_url : R.string.lorravex_staging_https_url);
            }
        }
        httpClient = getBuilder(new HttpClient.Builder(context).baseURL(httpHost), DEFAULT_TIMEOUT, TimeUnit.SECONDS).build();
        HttpClient.Builder httpsBuild = new HttpClient.Builder(context);
        // "".endsWith("production") is always false, so only isProduction decides. The proxy
        // properties are cleared before the https client is built.
        if ("".endsWith("production") || PaymentInitBuilder.getInstance().isProduction()) {
            disableSystemProxy();
        }
        httpsClient = getBuilder(httpsBuild.baseURL(httpsHost), DEFAULT_TIMEOUT, TimeUnit.SECONDS).build();
        return this;
    }

    /**
     * These are JVM-wide system properties, so the change reaches every HTTP user in the process,
     * not just this helper.
     */
    private void disableSystemProxy() {
        System.setProperty("http.proxyHost", "");
        System.setProperty("http.proxyPort", "");
        System.setProperty("https.proxyHost", "");
        System.setProperty("https.proxyPort", "");
    }

    /**
     * Shared setup for every client made here. Requests are adapted to Rx observables on the io
     * scheduler. The one timeout value is applied to connect, write and read. A null builder
     * throws IllegalArgumentException.
     */
    private HttpClient.Builder getBuilder(HttpClient.Builder builder, int connectTimeOut, TimeUnit timeUnit) {
        if (builder == null)
            throw new IllegalArgumentException("builder can not is null");
        return builder
                .addCallAdapterFactory(CustomRxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addHttpCollectorListener(new HttpLogCollectorImpl())
                .addCommonParamsFilter(new AppCommonParamFilter())
                .addCommonParamsInterceptor(null)
                .connectTimeout(connectTimeOut, timeUnit)
                .writeTimeout(connectTimeOut, timeUnit)
                .readTimeout(connectTimeOut, timeUnit)
                .isLog(false);
    }

    /**
     * @param service
     * @param <T>     http 服务类
     * @return
     */
    public <T> T createHttpService(Class<T> service) {
        return httpClient.create(service);
    }

    /**
     * @param service
     * @param <T>     https 服务类
     * @return
     */
    public <T> T createHttpsService(Class<T> service) {
        return httpsClient.create(service);
    }

    /**
     * 创建一个超时时间自定义的 http 客户端
     *
     * @param context
     * @param connectTimeOut
     * @return
     */
    public HttpClient newHttpTimeoutClient(Context context, int connectTimeOut, TimeUnit timeUnit) {
        // Builds a new client on each call, bound to httpHost. It is not stored, so callers keep
        // their own reference.
        return getBuilder(new HttpClient.Builder(context).baseURL(httpHost), connectTimeOut, timeUnit).build();
    }

    public Observable<UploadResultVO> uploadIdImage(final String url, Map<String, String> params, File file) {
        // The full address is httpHost, a slash, then url, so url should not start with a slash.
        return httpClient.uploadFile(httpHost + "/" + url, params, file)
                .map(new Func1<ResponseBody, UploadResultVO>() {
                    @Override
                    public UploadResultVO call(ResponseBody responseBody) {
                        // Any read or parse failure is rethrown, so subscribers then
                        // receive onError.
                        UploadResultVO response = null;
                        try {
                            String jsonString = responseBody.string();
                            response = GsonUtil.jsonToBean(jsonString, UploadResultVO.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new RuntimeException(e);
                        }
                        return response;
                    }
                });
    }

    private static class SingletonHolder {
        static final RetrofitHelper instance = new RetrofitHelper();
    }
}
