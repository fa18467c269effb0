/*
 * Wraps Retrofit's RxJava adapter factory built with the given scheduler, and adds observeOn(main
 * thread) to each adapted call whose return type is Observable. For every other return type, and
 * for types the delegate declines, the delegate's adapter (or null) is returned unchanged.
 */
package com.bridelia.httpclient.calladapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * RxJava 的请求适配: requests run on the given scheduler and their results (and errors) arrive
 * on the main thread, where the subscribers update the screens.
 */
public class CustomRxJavaCallAdapterFactory extends CallAdapter.Factory {
    private final RxJavaCallAdapterFactory delegate;

    private CustomRxJavaCallAdapterFactory(Scheduler scheduler) {
        delegate = RxJavaCallAdapterFactory.createWithScheduler(scheduler);
    }

    public static CustomRxJavaCallAdapterFactory createWithScheduler(Scheduler scheduler) {
        return new CustomRxJavaCallAdapterFactory(scheduler);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Unchecked cast: the delegate's adapter is treated as taking Object so the wrapper can
        // pass calls straight through.
        final CallAdapter<Object, ?> adapter = (CallAdapter<Object, ?>) delegate.get(returnType, annotations, retrofit);
        // Any return type other than Observable keeps the delegate's threading as it is.
        if (adapter == null || getRawType(returnType) != Observable.class) {
            return adapter;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return adapter.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                // Subscription still happens on the factory's scheduler; only the emissions,
                // errors included, switch to the main thread.
                return ((Observable<?>) adapter.adapt(call)).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
