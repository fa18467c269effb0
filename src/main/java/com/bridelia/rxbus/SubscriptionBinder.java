/*
 * Walks the target's class and each superclass up to, but not including, Object, and makes a
 * Subscriber for every annotated method that takes exactly one parameter. All their subscriptions
 * go into the given composite, so one unsubscribe call on it ends them all. The returned
 * SubscriptionInfo holds that composite, the target and the set of subscribers.
 */
package com.bridelia.rxbus;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import rx.subscriptions.CompositeSubscription;

/**
 * Subscribes each @Subscribe method of a target (its own class and superclasses) to the bus.
 */
class SubscriptionBinder {

    static SubscriptionInfo bind(Object target, CompositeSubscription compositeSubscription) {
        Set<Subscriber> subscribers = new HashSet<>();
        for (Class<?> clazz = target.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                // Annotated methods with no parameter or several parameters are skipped silently,
                // because the single parameter type is what Subscriber is given as the event type.
                if (subscribe == null || method.getParameterTypes().length != 1) {
                    continue;
                }
                // Lets private handler methods be invoked by reflection.
                method.setAccessible(true);
                Subscriber subscriber = new Subscriber(method, subscribe.thread(), method.getParameterTypes()[0],
                        target, subscribe.sticky());
                // A subscriber without a subscription is still kept in the set but adds nothing to
                // the composite.
                if (subscriber.getSubscription() != null) {
                    compositeSubscription.add(subscriber.getSubscription());
                }
                subscribers.add(subscriber);
            }
        }
        return new SubscriptionInfo(compositeSubscription, target, subscribers);
    }
}
