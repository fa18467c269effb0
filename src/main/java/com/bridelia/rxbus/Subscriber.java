/*
 * Binds one handler method on a target object to RxBus events of one type. The constructor stores
 * its arguments and subscribes at once, to the sticky or the plain stream of the shared RxBus
 * instance. Each event is buffered under backpressure, moved to the scheduler chosen by
 * EventThread and passed to the method by reflection, and then the sticky event of that class is
 * removed from the bus. The resulting Subscription is exposed by getSubscription; unsubscribing it
 * stops delivery.
 */
package com.bridelia.rxbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class Subscriber {

    private Method method;

    private EventThread thread;

    private Class<?> eventType;
    private Subscription subscription;

    private Object target;

    private boolean sticky;


    public Subscriber(Method method, EventThread thread, Class<?> eventType, Object target, boolean sticky) {
        this.method = method;
        this.thread = thread;
        this.eventType = eventType;
        this.target = target;
        this.sticky = sticky;
        // Runs last because subscribe reads eventType, thread and sticky through the getters.
        subscribe();
    }


    private void subscribe() {
        Observable observable;
        if (isSticky()) {
            observable = RxBus.shareInstance()
                    .observeSticky(getEventType());
        } else {
            observable = RxBus.shareInstance()
                    .observe(getEventType());
        }
        // With no observable from the bus, the subscription field stays null.
        if (observable == null) {
            return;
        }
        subscription = observable
                .onBackpressureBuffer()
                .observeOn(EventThread.getScheduler(getThread()))
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is dropped; under the RxJava 1 contract no further events
                        // reach this observer after onError.
                        e.toString();
                    }

                    @Override
                    public void onNext(Object o) {
                        dispatch(o);
                        // Runs for every delivered event, whether or not this subscriber is
                        // sticky, and only after the handler has returned.
                        RxBus.shareInstance().removeStickyEvent(o.getClass());
                    }
                });
    }


    /**
     * The setters change fields only; the existing subscription keeps the type, thread and
     * stickiness it was created with.
     */
    public void setEventType(Class<?> eventType) {
        this.eventType = eventType;
    }

    public EventThread getThread() {
        return thread;
    }

    public Class<?> getEventType() {
        return eventType;
    }

    public Method getMethod() {
        return method;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    /**
     * Handler exceptions arrive wrapped in InvocationTargetException and are printed rather than
     * rethrown, so one failing call does not end the subscription.
     */
    public void dispatch(Object result) {
        try {
            method.invoke(target, result);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getTarget() {
        return target;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setThread(EventThread thread) {
        this.thread = thread;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public void setTarget(Object target) {
        this.target = target;
    }
}
