/*
 * A process-wide event bus whose single instance is created lazily through the holder class. Posts
 * go into a serialized PublishSubject, and each observer receives the events assignable to its
 * requested type. Sticky posts also store the latest event per exact class, and observeSticky
 * replays that event to each new subscriber alongside live events. register binds an object
 * through SubscriptionBinder into a fresh CompositeSubscription and tracks it by object until
 * unRegister unsubscribes it.
 */
package com.bridelia.rxbus;

import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

import rx.Observable;
import rx.Observer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class RxBus {
    /**
     * key是消息类型。 value是最近一次发送的消息内容。
     */
    private Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    private Map<Object, SubscriptionInfo> subscriptions = new ConcurrentHashMap<Object, SubscriptionInfo>();
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    public static class RxBusHolder {
        private static final RxBus INSTANCE = new RxBus();

        private RxBusHolder() {
        }

        public static RxBus getInstance() {
            return INSTANCE;
        }
    }

    private RxBus() {
    }

    public static RxBus shareInstance() {
        return RxBusHolder.getInstance();
    }

    /**
     * 注册rxBus
     */
    public void register(Object subscribe) {
        if (subscribe == null) {
            return;
        }
        // Registering the same object again replaces its map entry, and the earlier subscription
        // is unsubscribed first.
        unRegister(subscribe);
        SubscriptionInfo info = SubscriptionBinder.bind(subscribe, new CompositeSubscription());
        subscriptions.put(subscribe, info);
    }

    public void unRegister(Object subscribe) {
        if (subscribe == null) {
            return;
        }
        SubscriptionInfo info = subscriptions.get(subscribe);
        if (info != null) {
            info.getCompositeSubscription().unsubscribe();
        }
        subscriptions.remove(subscribe);
    }

    public synchronized void post(Object object) {
        subject.onNext(object);
    }

    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            // Keyed by the runtime class, so a later event of the same class replaces the stored
            // one, and observeSticky for a supertype does not find it.
            stickyEvents.put(event.getClass(), event);
        }
        // The event is stored before it is posted, so current observers receive it live and later
        // sticky observers still get it.
        post(event);
    }

    /**
     * 移除所有粘性消息。
     */
    public void removeAllStickyEvents() {
        if (stickyEvents.isEmpty()) {
            return;
        }
        synchronized (stickyEvents) {
            stickyEvents.clear();
        }
    }

    /**
     * 消耗粘性消息, 多次连发最后一次消息
     */
    public <T> T removeStickyEvent(Class<T> eventType) {
        if (stickyEvents.isEmpty()) {
            return null;
        }
        synchronized (stickyEvents) {
            // Returns null when no event of exactly this class is stored.
            return eventType.cast(stickyEvents.remove(eventType));
        }
    }

    /**
     * 订阅当前类型的消息
     */
    public <T> Observable<T> observe(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    /**
     * 收到粘性事件时，每次都会收到
     */
    public <T> Observable<T> observeSticky(final Class<T> eventType) {
        if (!stickyEvents.isEmpty()) {
            Observable<T> observable = subject.ofType(eventType);
            // The event is read when observeSticky is called, so an event posted between this call
            // and subscribing arrives only through the live stream.
            final Object event = stickyEvents.get(eventType);

            if (event != null) {
                // This one-shot source emits the stored event to every subscriber and never calls
                // onCompleted.
                return observable.mergeWith(Observable.create(new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(rx.Subscriber<? super T> observer) {
                        observer.onNext(eventType.cast(event));
                    }
                }));
            } else {
                return observable;
            }
        }
        return subject.ofType(eventType);
    }
}
