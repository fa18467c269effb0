/*
 * Collects a URL and a body for an HTTP call and builds the call with a fixed client and
 * interceptor chain. The setters return the builder so that calls can be chained, and build()
 * passes on whatever has been set at that moment.
 */
package com.app.sdk;

public class RequestBuilder {
    private final HttpClient client;
    private final InterceptorChain interceptors;
    private RequestUrl url;
    private RequestPayload requestBody;

    public RequestBuilder(HttpClient client2, RequestInterceptor interceptor) {
        this.client = client2;
        this.interceptors = new InterceptorList(interceptor);
    }

    public RequestBuilder(HttpClient client2, RequestInterceptor[] interceptorList) {
        this.client = client2;
        this.interceptors = new InterceptorList(interceptorList);
    }

    /**
     * If setUrl or setBody was never called, the call receives null for that value.
     */
    public HttpCall build() {
        return new HttpCall(this.client, this.interceptors, this.url, this.requestBody);
    }

    /**
     * Each setBody overload replaces any earlier body, so the last one called wins.
     */
    public RequestBuilder setBody(MessageBody body) {
        this.requestBody = new RequestPayload(body);
        return this;
    }

    public RequestBuilder setBody(ProtoRequestBody protoRequestBody) {
        this.requestBody = new RequestPayload(protoRequestBody);
        return this;
    }

    public RequestBuilder setBody(RawRequestBody requestBody2) {
        this.requestBody = new RequestPayload(requestBody2);
        return this;
    }

    public RequestBuilder setUrl(String url2) {
        this.url = new RequestUrl(url2);
        return this;
    }
}
