/*
 * Dependency lookup keyed by interface class. Descriptors go either into this registry's own
 * factory map or, if shared, into static maps that every registry shares; auto-created
 * implementations are built once at registration and stored statically. getService checks local
 * factories first, then shared ones, and builds instances by reflection, caching singletons per
 * registry.
 */
package com.app.sdk;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DI 服务注册类
 */
public final class ServiceRegistry {

    /**
     * Per-registry descriptors and cached singleton instances, both keyed by interface class.
     */
    private Map<Class<?>, ServiceDescriptor> factories = new HashMap<Class<?>, ServiceDescriptor>();
    private Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();
    /**
     * Static, so shared descriptors and auto-created instances outlive and span all registries in
     * the process.
     */
    private static Map<Class<?>, ServiceDescriptor> singletons = new HashMap<Class<?>, ServiceDescriptor>();
    private static Map<Class<?>, Object> singletonInstances = new HashMap<Class<?>, Object>();

    public ServiceRegistry(List<ServiceDescriptor> descriptors, Context androidContext) {
        registerServices(descriptors, androidContext);
    }

    /**
     * A descriptor's ready instance wins; otherwise the constructor is chosen in order (Context,
     * ServiceContext), then (Context), then no-arg.
     */
    private Object createService(ServiceContext serviceContext, ServiceDescriptor descriptor) {
        // 如果有实例对象，则直接返回实例对象，否则直接 new 一个实例对象
        if (descriptor.getInstance() != null) {
            return descriptor.getInstance();
        } else {
            Class<?> implt = descriptor.getImplClass();
            if (implt == null) {
                return null;
            }
            try {
                Constructor con = findConstructor(implt, Context.class, ServiceContext.class);
                if (con != null) {
                    return con.newInstance(serviceContext.getContext(), serviceContext);
                }

                Constructor<?> constructor = findConstructor(implt, Context.class);
                if (constructor != null) {
                    return constructor.newInstance(serviceContext.getContext());
                }
                return implt.newInstance();
            } catch (InstantiationException e) {
                StringBuilder stringBuilder = new StringBuilder("Instantiate service exception ");
                stringBuilder.append(e.getLocalizedMessage());
                Log.e("ServiceRegistry", stringBuilder.toString(), e);
            } catch (InvocationTargetException e) {
                StringBuilder stringBuilder = new StringBuilder("Instantiate service exception ");
                stringBuilder.append(e.getLocalizedMessage());
                Log.e("ServiceRegistry", stringBuilder.toString(), e);
            } catch (IllegalAccessException e) {
                StringBuilder stringBuilder = new StringBuilder("Instantiate service exception ");
                stringBuilder.append(e.getLocalizedMessage());
                Log.e("ServiceRegistry", stringBuilder.toString(), e);
            }
            // Any reflection failure is logged and yields null rather than throwing.
            return null;
        }
    }

    /**
     * Parameter types must match exactly by identity, so a constructor taking a subclass or
     * superclass of Context is not found; declared constructors include non-public ones.
     */
    private static Constructor findConstructor(Class cls, Class... parameterTypes) {
        for (Constructor<?> ctr : cls.getDeclaredConstructors()) {
            Class[] paramTypes = ctr.getParameterTypes();
            if (paramTypes.length != parameterTypes.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < parameterTypes.length; i++) {
                if (paramTypes[i] != parameterTypes[i]) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return ctr;
            }
        }
        return null;
    }

    private void logError(String errorName, Exception e) {
        String msg = "Instantiate shared service " + errorName + e.getLocalizedMessage();
        StringBuilder stringBuilder = new StringBuilder("cause message:");
        String message = e.getCause() != null ? e.getCause().getMessage() : "";
        stringBuilder.append(message);
    }

    /**
     * For an interface absent from factories, a shared descriptor returns whatever the static
     * instance map holds, which is null unless it was auto-created at registration.
     */
    public <T> T getService(ServiceContext serviceContext, Class<?> cls) {
        ServiceDescriptor createSingleton = this.factories.get(cls);

        if (null == createSingleton) {
            createSingleton = singletons.get(cls);
            if (createSingleton != null) {   // shared services are served from the static instance map
                return (T) singletonInstances.get(cls);
            }
        }
        if (createSingleton == null)
            return null;

        T serviceInstance = null;
        // Only singleton descriptors are cached; others get a new instance on each call.
        if (createSingleton.isSingleton()) {
            serviceInstance = (T) instances.get(cls);
            if (serviceInstance != null) {
                return serviceInstance;
            }
        }
        serviceInstance = (T) createService(serviceContext, createSingleton);
        // A null result is not cached, so a failed creation is retried on the next call.
        if (serviceInstance != null && createSingleton.isSingleton()) {
            instances.put(cls, serviceInstance);
        }
        return serviceInstance;
    }

    /**
     * For shared descriptors the first registration of an interface wins; for local ones a later
     * duplicate replaces the earlier.
     */
    public void registerServices(List<ServiceDescriptor> descriptors, Context androidContext) {
        if (descriptors == null) {
            return;
        }
        for (ServiceDescriptor descriptor : descriptors) {
            if (descriptor.isSharedInstance()) {
                if (!singletons.containsKey(descriptor.getInterfaceClass())) {
                    singletons.put(descriptor.getInterfaceClass(), descriptor);
                }
            } else {
                factories.put(descriptor.getInterfaceClass(), descriptor);
            }
            // Auto-creation uses only the (Context) or no-arg constructor and is skipped when the
            // static map already holds an instance for that interface.
            if (descriptor.isAutoCreated() && descriptor.getImplClass() != null && !singletonInstances.containsKey(descriptor.getInterfaceClass())) {
                try {
                    Constructor<?> constructor = findConstructor(descriptor.getImplClass(), Context.class);
                    Object instance = null;
                    if (constructor != null) {
                        instance = constructor.newInstance(androidContext);
                    } else {
                        instance = descriptor.getImplClass().newInstance();
                    }
                    // On any caught exception nothing is stored, so a later registration can try
                    // again.
                    singletonInstances.put(descriptor.getInterfaceClass(), instance);
                } catch (IllegalAccessException e) {
                    logError("AccessException", e);
                } catch (InstantiationException e) {
                    logError("InstantiationException", e);
                } catch (InvocationTargetException e) {
                    logError("TargetException", e);
                }
            }
        }
    }
}
