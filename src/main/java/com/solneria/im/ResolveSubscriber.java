package com.solneria.im;
import rx.Subscriber;


/**
 * Runs on the main thread. It writes the result code and JSON into the shared result map, then
 * resolves the promise; onError resolves it with resultCode "-1" and onCompleted does nothing.
 */
public class ResolveSubscriber extends Subscriber<String> {
    public final MessageQueryCallback queryCallback;
    public final String code;

    public ResolveSubscriber(MessageQueryCallback callback, String code) {
        this.queryCallback = callback;
        this.code = code;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        queryCallback.resultMap.putString("resultCode", "-1");
        queryCallback.promise.resolve(queryCallback.resultMap);
    }

    @Override
    public void onNext(String str) {
        queryCallback.resultMap.putString("resultCode", code);
        queryCallback.resultMap.putString("data", str);
        queryCallback.promise.resolve(queryCallback.resultMap);
    }
}
