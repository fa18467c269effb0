/*
 * Starts logging status components and can attach a status listener whose class is named by the
 * logback.statusListenerClass system property. Each component or listener gets the context first
 * and is started only when the context's status manager accepts it, so a rejected one stays
 * unstarted. The listener is created reflectively; a failure prints a stack trace and yields null,
 * and registerListener then ignores it.
 */
package com.app.sdk;

import ch.qos.logback.core.spi.ContextAware;
import ch.qos.logback.core.spi.LifeCycle;

public class ComponentStarter {
    public static void startComponent(LoggingContext context, StatusComponent component) {
        component.setContext(context);
        if (context.getStatusManager().add(component)) {
            component.start();
        }
    }

    private static void attachStatusListener(LoggingContext loggerContext, String listenerClassName) {
        registerListener(loggerContext, instantiateListener(loggerContext, listenerClassName));
    }

    private static RegistryItem instantiateListener(LoggingContext context, String listenerClassName) {
        RegistryItem rv = null;
        try {
            rv = (RegistryItem) StringUtils3.instantiateByClassName(listenerClassName, RegistryItem.class, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rv;
    }

    private static void registerListener(LoggingContext context, RegistryItem listener) {
        if (listener != null) {
            if (listener instanceof ContextAware) {
                ((ContextAware) listener).setContext(context);
            }
            // A listener that is not a LifeCycle is still added to the status manager but is never
            // started.
            if (context.getStatusManager().add(listener) && (listener instanceof LifeCycle)) {
                ((LifeCycle) listener).start();
            }
        }
    }

    public static void addStatusListenerFromProperty(LoggingContext context) {
        String listenerClassName = StringUtils3.getSystemProperty("logback.statusListenerClass");
        // Only a non-empty class name leads to an instantiation attempt.
        if (!StringUtils3.isEmpty(listenerClassName)) {
            attachStatusListener(context, listenerClassName);
        }
    }
}
