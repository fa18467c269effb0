/*
 * A single process-wide holder that gathers Rx subscriptions into one CompositeSubscription, so
 * they can all be cancelled in one call.
 */
package com.melvezo.maojiuhui.im.helper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SubscribeHelper {

    public static SubscribeHelper sharedInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The instance is created on the first sharedInstance call, and JVM class initialization makes
     * that creation thread-safe.
     */
    private static class SingletonHolder {
        static final SubscribeHelper instance = new SubscribeHelper();
    }

    private CompositeSubscription subscriptions;

    public void addSubscribe(Subscription subscription) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(subscription);
    }

    public void unSubscribe() {
        if (this.subscriptions != null) {
            this.subscriptions.unsubscribe();
            // Clearing the field matters because an unsubscribed CompositeSubscription would
            // cancel anything added later at once; the next addSubscribe starts a fresh one.
            this.subscriptions = null;
        }
    }

}
