package com.app.sdk;

/** Signs an API request's content with the app's key and secret. */
public interface Signer {
    String sign(String appKey, String appSecret, String content, String signType);
}
