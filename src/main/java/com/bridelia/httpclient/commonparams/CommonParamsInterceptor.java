/*
 * OkHttp interceptor that collects the params of GET queries and form POSTs and, when a filter is
 * set, passes them through it and rebuilds the url or form body from the result. It then reports
 * the request to the listener, sends it, and reports the status with up to 1 MB of body text. A
 * filter or listener applies only to requests that pass after its setter has run.
 */
package com.bridelia.httpclient.commonparams;

import com.bridelia.data.core.HttpDataListener;
import com.bridelia.data.core.HttpDelegate;
import com.bridelia.data.core.HttpParamFilter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 公共参数拦截器: the params of a GET query or a form POST go through the param filter (common
 * fields and signature) before the request is sent; the listener sees each request and answer.
 * Other bodies (multipart uploads, JSON) are sent as they are.
 */
public class CommonParamsInterceptor implements Interceptor {
    private HttpParamFilter httpParamFilter;
    private HttpDataListener listener;

    public void setHttpParamFilter(HttpParamFilter httpParamFilter) {
        this.httpParamFilter = httpParamFilter;
    }

    public void setListener(HttpDataListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        boolean get = "GET".equals(request.method());
        // A POST with no body or a zero-length body counts as a form, so it can gain filtered
        // params. JSON and multipart bodies do not count, and neither does an unknown length (-1).
        boolean form = "POST".equals(request.method()) && (body == null || body instanceof FormBody || body.contentLength() == 0);
        Map<String, String> params = new LinkedHashMap<>();
        // For a zero-length POST that is not a FormBody, the map stays empty and the filter starts
        // from nothing.
        if (get) {
            HttpUrl url = request.url();
            for (int i = 0; i < url.querySize(); i++) {
                params.put(url.queryParameterName(i), url.queryParameterValue(i));
            }
        } else if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            for (int i = 0; i < formBody.size(); i++) {
                params.put(formBody.name(i), formBody.value(i));
            }
        }
        if ((get || form) && httpParamFilter != null) {
            params = httpParamFilter.filterParam(params);
            if (get) {
                // query(null) drops every existing parameter, so the filtered values replace them
                // instead of being duplicated; their order follows the filter's map.
                HttpUrl.Builder url = request.url().newBuilder().query(null);
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    url.addQueryParameter(entry.getKey(), entry.getValue());
                }
                request = request.newBuilder().url(url.build()).build();
            } else {
                FormBody.Builder formBody = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Null values are sent as empty strings.
                    formBody.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
                request = request.newBuilder().post(formBody.build()).build();
            }
        }
        // The url is read after the rewrite, so both listener calls see the url that is actually
        // sent.
        String url = request.url().toString();
        if (listener != null) {
            // Any method other than GET, such as PUT or DELETE, is reported as POST, with an empty
            // params map unless it was a form POST.
            listener.requestDataCollect(get ? HttpDelegate.HttpMethod.GET : HttpDelegate.HttpMethod.POST, url, params);
        }
        Response response = chain.proceed(request);
        if (listener != null) {
            // peekBody copies up to 1 MB without consuming the body, so the caller can still read
            // the full response.
            listener.responseDataCollect(response.code(), url, response.peekBody(1024 * 1024).string());
        }
        return response;
    }
}
