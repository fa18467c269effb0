/* Stand-in for the NetEase NIM SDK: a request the in-memory server has already answered. */
package stubs.nim;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

class Done<T> implements AbortableFuture<T> {
    private final T result;
    private final int code;

    Done(T result) {
        this(result, ResponseCode.RES_SUCCESS);
    }

    Done(T result, int code) {
        this.result = result;
        this.code = code;
    }

    /**
     * Calls back at once on the calling thread; the SDK calls back later, after its server
     * replies.
     */
    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == ResponseCode.RES_SUCCESS) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }

    @Override
    public boolean abort() {
        return false;
    }
}
