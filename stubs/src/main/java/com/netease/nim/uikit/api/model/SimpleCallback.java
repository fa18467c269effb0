/* Stand-in for the NetEase NIM UI kit (not served): the result of a kit request */
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
