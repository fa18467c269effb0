/* Stand-in for the NetEase NIM SDK (not served in the version the app calls): a pending request */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
