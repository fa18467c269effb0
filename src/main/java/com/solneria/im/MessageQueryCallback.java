/*
 * Turns an SDK message query result into JSON for a React Native promise. onResult runs
 * deliverMessages on an IO thread, which appends the messages to IMModule.chatSession, converts
 * each one with ImDataConverter and serializes the array with Gson. A ResolveSubscriber on the
 * main thread then puts the code and JSON into the shared resultMap and resolves the promise.
 */
package com.solneria.im;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.app.sdk.ImDataConverter;
import com.ralreno.oncon.RequestCallback;
import com.ralreno.oncon.app.im.data.message.BaseMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MessageQueryCallback implements RequestCallback<List<BaseMessage>> {

    public final IMModule imModule;
    public final WritableMap resultMap;
    public final Promise promise;

    public MessageQueryCallback(IMModule imModule, WritableMap resultMap, Promise promise) {
        this.imModule = imModule;
        this.resultMap = resultMap;
        this.promise = promise;
    }

    private void deliverMessages(final List data, Observer subscriber) {
        WritableArray wmArray = Arguments.createArray();
        // A null or empty list skips the session append, so the promise still receives an empty
        // JSON array.
        if (data != null && data.size() != 0) {
            IMModule.chatSession.addAll(data);
            for (int i = 0, count = data.size(); i < count; i++) {
                WritableMap wm = Arguments.createMap();

                BaseMessage baseMessage = (BaseMessage) data.get(i);
                wmArray.pushMap(ImDataConverter.putAtAndSignInfo(wm, baseMessage));
            }
        }
        ArrayList array = wmArray.toArrayList();
        // The token declares List<Object>, so Gson writes the nested maps and lists by their
        // runtime types.
        Type listType = new MessageListTypeToken(this).getType();
        Gson gson = new Gson();
        String json = gson.toJson(array, listType);
        subscriber.onNext(json);
        subscriber.onCompleted();
    }

    @Override
    public void onResult(String code, String desc, final List<BaseMessage> data, Throwable throwable) {
        Observable.<String>create(subscriber -> deliverMessages(data, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResolveSubscriber(MessageQueryCallback.this, code));
    }
}
