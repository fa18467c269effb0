package com.bridelia.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件处理方法: one parameter, the event type. A sticky handler also gets the last event of its
 * type that was posted sticky before it registered.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    boolean sticky() default false;

    EventThread thread() default EventThread.MAIN_THREAD;
}
