/*
 * Wraps a single OkHttp call made through the shared OkHttpClientManager and turns its outcome
 * into ResponseListener callbacks. createRequest must run first: it passes the parameters through
 * any configured filter, stores them and builds a POST or GET call tagged with this instance.
 * execute then enqueues that call. On success the body is parsed as a JSON object and checked by
 * an optional configured response handler. Results are posted to the manager's handler, and an
 * optional static ReportListener gets the method, params, duration, code, URL and body. The
 * context, listener and cached version are static, so every instance shares them.
 */
package com.bridelia.data.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.app.sdk.ReportListener;
import com.app.sdk.ResponseListener;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpDelegate {

    public static final String TAG = "HttpDelegate";

    public enum HttpMethod {
        GET,
        POST,
        DELETE,
        PUT;
    }

    /**
     * Negative so they never clash with the HTTP status codes passed through the same code
     * argument.
     */
    public static final int CODE_FAILURE = -1;
    public static final int CODE_NO_RESPONSE = -2;
    /**
     * Filled lazily by getAppVersion and stays null until a context has been set.
     */
    private static String appVersion;

    private static ReportListener reportListener;
    private static Context appContext;

    public HttpResponse httpResponse;
    public HttpUriRequest httpRequest;

    public ResponseListener callback;

    /**
     * Left null until createRequest builds a POST or GET call; execute does nothing while it is
     * null.
     */
    private Call call;
    public Map<String, String> params;
    private OkHttpClientManager httpEngine;
    /**
     * Last parsed response object; failures clear it, and reportResult sends its string form to
     * the report listener.
     */
    private JSONObject jsonBody;
    private boolean isGet;

    public HttpDelegate() {
        httpEngine = OkHttpClientManager.getInstance();
    }

    /**
     * Hands the callback the raw result rather than parsed JSON. The callback gets the params
     * argument, while the report listener gets the stored params field. Non-GET calls that have
     * executed are cancelled before delivery.
     */
    private void reportResult(final int code, final Object httpResult, final long timeUsedMills, final Map<String, String> params) {
        // Non-GET calls are cancelled once a result is delivered
        if (!isGet) {
            if(call != null){
                if(call.isExecuted()) {
                    call.cancel();
                }
            }
        }
        // Posting moves the callback off OkHttp's worker thread onto the manager's handler.
        httpEngine.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(httpResult, params);
                }
            }
        });

        if (reportListener != null) {
            reportListener.report(call.request().method(), HttpDelegate.this.params,
                    timeUsedMills, code, call.request().url().toString(),
                    jsonBody == null ? null : jsonBody.toString());
        }
    }

    /**
     * Does not null-check callback; the only caller does that before calling.
     */
    private void reportSuccess(final int code, final long timeUsedMills, final Object json,
                               final Map<String, String> params) {
        httpEngine.getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(json, params);
            }
        });

        if (reportListener != null) {
            reportListener.report(call.request().method(), HttpDelegate.this.params,
                    timeUsedMills, code, call.request().url().toString(),
                    json.toString());
        }
    }

    /**
     * Returns null while no context is set. A failed package lookup also returns null without
     * caching, so a later call tries again.
     */
    public static String getAppVersion() {
        if (appVersion == null) {
            if (appContext != null) {
                PackageInfo info;
                PackageManager packageManager = appContext.getPackageManager();
                try {
                    info = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                } catch (Exception e) {
                    return appVersion;
                }
                appVersion = info.versionName;
            }
        }
        return appVersion;
    }

    public static void setAppContext(Context context) {
        HttpDelegate.appContext = context;
    }

    public static void setReportListener(ReportListener reportListener) {
        HttpDelegate.reportListener = reportListener;
    }

    public void execute() {
        if(call == null) {
            return;
        }
        try {
            call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // Failures report zero duration because no timing is available.
                                reportResult(CODE_FAILURE, null, 0, params);
                                jsonBody = null;
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if(response == null) {
                                    reportResult(CODE_NO_RESPONSE, response,
                                            response.receivedResponseAtMillis() - response.sentRequestAtMillis(),
                                            params);
                                    return;
                                }

                                // Duration is receive time minus send time, so a response sent at
                                // 1200 ms and received at 1500 ms reports 300.
                                if (response.isSuccessful()) {
                                    try {
                                        JSONTokener jsonParser = new JSONTokener(response.body().string());
                                        // A top-level value that is not an object, such as an
                                        // array, throws on the cast. That is caught, and jsonBody
                                        // becomes null.
                                        jsonBody = (JSONObject) jsonParser.nextValue();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        jsonBody = null;
                                    }
                                    // With no handler configured, every successful response counts
                                    // as handled. A handler returning false suppresses both the
                                    // callback and the report.
                                    boolean handled = ConfigureManager.getInstance().getResponseHandler() != null ?
                                            ConfigureManager.getInstance().getResponseHandler().handle(jsonBody)
                                            : true;

                                    // When callback is null, this branch also skips the report
                                    // listener.
                                    if (handled) {
                                        if (callback != null) {
                                            // A parsed object goes to onSuccess. An unparsable
                                            // body falls back to onResult with the raw Response.
                                            if (null != jsonBody)
                                                reportSuccess(response.code(),
                                                        response.receivedResponseAtMillis() - response.sentRequestAtMillis(),
                                                        jsonBody, params);
                                            else
                                                reportResult(response.code(), response,
                                                        response.receivedResponseAtMillis() - response.sentRequestAtMillis(),
                                                        params);
                                        }
                                    }
                                } else {
                                    // Non-2xx replies, such as a 404, go to onResult with the raw
                                    // Response and that status code.
                                    reportResult(response.code(), response,
                                            response.receivedResponseAtMillis() - response.sentRequestAtMillis(),
                                            params);
                                }
                            }
                        }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancel() {
        if (call != null) {
            if(call.isExecuted()) {
                // Cancels by tag, which works because createRequest passes this instance as the
                // tag to post and get.
                httpEngine.cancelTag(this);
            }
        }
    }

    /**
     * The filter's output replaces the caller's map. Only POST and GET build a call; other methods
     * leave call unchanged. The returned value is always null.
     */
    public HttpUriRequest createRequest(String urlString, Map<String, String> params, HttpMethod method) {
        if (ConfigureManager.getInstance().getParamFilter() != null) {
            params = ConfigureManager.getInstance().getParamFilter().filterParam(params);
        }
        this.params = params;

        if(HttpMethod.POST.equals(method)) {
            isGet = false;
            call = httpEngine.post(urlString, params, this);
        }
        if(HttpMethod.GET.equals(method)) {
            isGet = true;
            call = httpEngine.get(urlString, params, this);
        }

        return null;
    }
}
