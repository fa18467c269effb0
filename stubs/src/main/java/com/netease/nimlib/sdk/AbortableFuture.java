/* Stand-in for the NetEase NIM SDK (not served in the version the app calls): a pending request that can be aborted */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
