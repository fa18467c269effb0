package com.lorravex.zl.model;

import android.util.Log;

import com.bridelia.httpclient.response.ServerCodeException;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.util.ToastUtil;

import rx.Subscriber;

/**
 * Subscriber of the SDK's requests. onFinish ends every request, after its data or its error. A
 * refused request (a code other than "0") gives its whole body to onResetError, for callers that
 * read more of it (the tries left after a wrong payment password, code -4), then its code and
 * message to onServerCodeErr, which shows the message; other failures show a network message.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private static final String TAG = "BaseSubscriber";

    /** Code of a refused payment password: the body tells how many tries are left. */
    public static final String PWD_ERROR_CODE = "-4";

    public abstract void onFinish();

    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "request failed", e);
        Throwable t = e;
        while (t != null && !(t instanceof ServerCodeException)) {
            t = t.getCause();
        }
        if (t != null) {
            ServerCodeException serverError = (ServerCodeException) t;
            onResetError(serverError.getBody());
            onServerCodeErr(serverError.getCode(), serverError.getMessage());
        } else {
            ToastUtil.showShort(MyApplicationContext.context, "网络异常，请稍后再试");
        }
        onFinish();
    }

    /** Shows the server's message. */
    protected void onServerCodeErr(String code, String message) {
        ToastUtil.showShort(MyApplicationContext.context, message);
    }

    /** The whole error body of a refusal, before onServerCodeErr; nothing by default. */
    protected void onResetError(String errorBody) {
    }
}
