/*
 * Receives HTTP request and response data through the HttpDataListener callbacks and writes it to
 * LogCollectorManager, after removing the names in SENSITIVE_KEYS from the JSON body. Request
 * parameters are first turned into JSON by StringUtils, while responses are parsed directly. In
 * both cases handlePrivacyInfo emits each sensitive name on an IO-thread Observable. The
 * subscriber removes the name in onNext and records the entry in onCompleted, so the log call runs
 * after the callback has already returned. For requests the log level depends on the HTTP method,
 * and for responses on the status and message code.
 */
package com.lorravex.zl.common;

import android.support.annotation.NonNull;

import com.bridelia.android_log_sdk.LogCollectorManager;
import com.bridelia.data.core.BaseVO;
import com.bridelia.data.core.HttpDataListener;
import com.bridelia.data.core.HttpDelegate;
import com.lorravex.zl.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 日志采集 --> 拦截请求与响应，收集数据
 */

public class HttpLogCollectorImpl implements HttpDataListener {

    /**
     * Top-level JSON names stripped before any body is logged; JSONObject.remove does not descend,
     * so the same names inside nested objects stay in the log.
     */
    public static final String[] SENSITIVE_KEYS = { "password", // 会话/登录/安全密码
            "gtTradePassword", // 交易密码
            "gtFundPassword" // 资金密码
    };

    /**
     * Emits every sensitive name and then completes; because of subscribeOn, the emission and the
     * subscriber's callbacks run on an IO thread, not the caller's.
     */
    private void handlePrivacyInfo(Subscriber<String> subscriber) {
        Observable.from(SENSITIVE_KEYS).subscribeOn(Schedulers.io()).subscribe(subscriber);
    }

    private void handleRequestLog(final HttpDelegate.HttpMethod method, final String url, Map<String, String> requestParams) {
        final Map<String, String> logParams = new HashMap<>();
        logParams.put("url", url);
        String jsonArg = StringUtils.hashMapToJson(requestParams);
        try {
            final JSONObject body = new JSONObject(jsonArg);
            handlePrivacyInfo(new Subscriber<String>() {

                @Override
                public void onCompleted() {
                    logParams.put("request", body.toString());
                    if (HttpDelegate.HttpMethod.GET.equals(method)) {
                        LogCollectorManager.sharedInstance().recordDebug("REQUEST", false, logParams);
                    } else {
                        LogCollectorManager.sharedInstance().recordInfo("REQUEST", false, logParams);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String s) {
                    // 敏感字段不写入日志
                    body.remove(s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestDataCollect(final HttpDelegate.HttpMethod method, final String url, Map<String, String> requestParams) {
        final Map<String, String> logParams = new HashMap<>();
        logParams.put("url", url);
        String jsonArg = StringUtils.hashMapToJson(requestParams);
        try {
            // If the converted string is not valid JSON, the constructor throws, the exception is
            // only printed, and no request entry is recorded.
            final JSONObject body = new JSONObject(jsonArg);
            handlePrivacyInfo(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                    // Runs only after onNext has removed every sensitive name, so the serialized
                    // body no longer contains them.
                    logParams.put("request", body.toString());
                    // GET requests are recorded at debug level, every other method at info level.
                    if (HttpDelegate.HttpMethod.GET.equals(method)) {
                        LogCollectorManager.sharedInstance().recordDebug("REQUEST", false, logParams);
                    } else {
                        LogCollectorManager.sharedInstance().recordInfo("REQUEST", false, logParams);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String s) {
                    // 敏感字段不写入日志
                    body.remove(s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseDataCollect(int responseCode, final String url, final String response) {
        final Map<String, String> logParams = new HashMap<>();
        logParams.put("responseCode", String.valueOf(responseCode));
        logParams.put("url", url);

        // Only 2xx codes go through the filtered path; for example 404 or 500 skips parsing and
        // logs the raw body at info level, writing the text "null" when the body is missing.
        if (responseCode < 300 && responseCode >= 200) {
            Observable<String> result = getFilter(url);

            result.subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    // The filter passes the url through unchanged, so a 2xx response is logged
                    // only when its url is non-empty.
                    if (!StringUtils.isEmpty(s)) {
                        handleResponseLog(response, logParams);
                    }
                }
            });
        } else {
            logParams.put("response", response == null ? "null" : response);
            LogCollectorManager.sharedInstance().recordInfo("RESPONSE", logParams);
        }
    }

    @NonNull
    private Observable<String> getFilter(String url) {
        // The predicate accepts every value, so the Observable emits the url once and completes.
        return Observable.just(url).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return true;
            }
        });
    }

    /**
     * A body that fails to parse as a JSON object, such as plain text or a JSON array, is logged
     * unchanged at info level by the catch block instead of being filtered.
     */
    final void handleResponseLog(final String response, final Map<String, String> logParams) {
        try {
            final JSONObject body = new JSONObject(response);
            if (body != null) {
                handlePrivacyInfo(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        logParams.put("response", body.toString());
                        // A non-zero message code read by BaseVO raises the entry to warn level
                        // even though the HTTP status was 2xx.
                        if (BaseVO.getMessageCode(body) != 0) {
                            LogCollectorManager.sharedInstance().recordWarn("RESPONSE", logParams);
                        } else {
                            LogCollectorManager.sharedInstance().recordInfo("RESPONSE", logParams);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        // 敏感字段不写入日志
                        body.remove(s);
                    }
                });
            }
        } catch (Exception e) {
            logParams.put("response", response == null ? "null" : response);
            LogCollectorManager.sharedInstance().recordInfo("RESPONSE", logParams);
        }
    }
}
