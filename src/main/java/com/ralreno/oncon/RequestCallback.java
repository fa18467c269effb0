package com.ralreno.oncon;

/** Answer of an SDK request: status "0" is success, msg the server's message, t the failure. */
public interface RequestCallback<T> {
    void onResult(String status, String msg, T data, Throwable t);
}
