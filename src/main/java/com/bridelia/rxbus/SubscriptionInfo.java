/*
 * Holds, for one subscriber object, the CompositeSubscription that groups its Rx subscriptions
 * together with the set of Subscriber entries registered for it. It can be filled all at once
 * through the three-argument constructor, or piece by piece through the no-argument constructor
 * and the setters. The getters return the stored references themselves, so the set and the
 * subscription are shared with whoever passed them in.
 */
package com.bridelia.rxbus;

import rx.subscriptions.CompositeSubscription;

import java.util.Set;

import rx.subscriptions.CompositeSubscription;

public class SubscriptionInfo {
    private CompositeSubscription compositeSubscription;
    private Object subscriber;
    private Set<Subscriber> subscriberMethodSet;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public SubscriptionInfo() {
    }

    public CompositeSubscription getCompositeSubscription() {
        return compositeSubscription;
    }

    public Object getSubscriber() {
        return subscriber;
    }

    public Set<Subscriber> getSubscriberMethodSet() {
        return subscriberMethodSet;
    }

    public void setCompositeSubscription(CompositeSubscription compositeSubscription) {
        this.compositeSubscription = compositeSubscription;
    }

    public void setSubscriberMethodSet(Set<Subscriber> subscriberMethodSet) {
        this.subscriberMethodSet = subscriberMethodSet;
    }

    public void setSubscriber(Object subscriber) {
        this.subscriber = subscriber;
    }

    public SubscriptionInfo(CompositeSubscription compositeSubscription, Object subscriber, Set<Subscriber> subscriberMethodSet) {
        this.compositeSubscription = compositeSubscription;
        this.subscriber = subscriber;
        this.subscriberMethodSet = subscriberMethodSet;
    }
}
