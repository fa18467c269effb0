package com.app.sdk;

import java.io.IOException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import ch.qos.logback.core.Context;
import ch.qos.logback.core.util.OptionHelper;

public class ClassLoaderUtil {
    public static final String IGNORE_TCL_PROPERTY = "logback.ignoreTCL";
    public static final String GET_RESOURCE_WARNING = "Caught Exception while in Loader.getResource. This may be innocuous.";

    /**
     * Here we cache a boolean specifying whether in our environment getClassLoader call is permitted. Caching allows us
     * to avoid raising {@link SecurityException}s each time getClassLoader is invoked again and again.
     */
    private static boolean hasClassLoaderPermission;

    static {
        // ignoreTCL is declared below without an initializer, so the value set here survives.
        // Adding "= false" at that declaration would overwrite it, because static initializers run
        // in textual order.
        String ignoreTCLAsStr = OptionHelper.getSystemProperty(IGNORE_TCL_PROPERTY, null);
        if (ignoreTCLAsStr != null) {
            // Only "true", in any case, enables it; any other value leaves it false.
            ignoreTCL = Boolean.valueOf(ignoreTCLAsStr);
        }
        // The permission is probed once at class load, and the result is reused by every
        // getClassLoader call.
        Boolean result = AccessController.doPrivileged(new PrivilegedAction<Boolean>() {
            @Override
            public Boolean run() {
                try {
                    AccessController.checkPermission(new RuntimePermission("getClassLoader"));
                } catch (SecurityException e) {
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            }
        }
        );
        hasClassLoaderPermission = result.booleanValue();
    }

    private static boolean ignoreTCL;

    /**
     * Return the Class object associated with the <code>className</code> string argument, loaded by the class loader
     * of <code>ref</code>.
     * <p>
     *
     * @param className The name of the class to load.
     */
    static public Class<?> loadClass2(String className, Context ref) throws ClassNotFoundException {

        ClassLoader classLoader;
        // ref is never a Class, so the Object overload applies and the loader of ref's runtime
        // class is used.
        classLoader = classLoaderOf(ref);

        return classLoader.loadClass(className);
    }

    /**
     * Get the class loader of the given class.
     * <p>
     */
    static public ClassLoader getClassLoader(final Class<?> clazz)
    {
        // Without permission this returns null, so callers must handle null. Bootstrap classes
        // also return null.
        if(!hasClassLoaderPermission) {
            return null;
        }
        else {
            return AccessController.doPrivileged(new PrivilegedAction<ClassLoader>() {

                @Override
                public ClassLoader run()
                {
                    return clazz.getClassLoader();
                }
            }
            );
        }
    }


    /**
     * Returns the class loader of the given class if such is available. Otherwise, return the system class loader.
     *
     * @return the class loader of the given class or the system class loader if the former could not be obtained.
     */
    public static ClassLoader classLoaderOf(Class<?> cl)
    {
        ClassLoader classLoader = cl.getClassLoader();
        // Bootstrap classes report a null loader, so the system loader stands in.
        if (classLoader == null) {
            classLoader = ClassLoader.getSystemClassLoader();
        }

        return classLoader;
    }

    /**
     * Returns the class loader of the given object if such is available. Otherwise, return the system class loader.
     *
     * @return the class loader of the given object or the system class loader if the former could not be obtained.
     */
    public static ClassLoader classLoaderOf(Object o)
    {
        ClassLoader classLoader;

        // A null argument throws NullPointerException with this message.
        Objects.requireNonNull(o, "Argument cannot be null");
        classLoader = classLoaderOf(o.getClass());

        return classLoader;
    }

    public static URL getResource(String resource, ClassLoader classLoader) {
        try {
            // Throwable is caught, including Errors, so any failure becomes null.
            return classLoader.getResource(resource);
        } catch (Throwable t) {
            // any failure means the resource is reported as missing
        }
        return null;
    }

    static public Set<URL> getResources(String resource, ClassLoader classLoader) throws IOException {
        // The set drops duplicate URLs and does not keep the loader's order.
        Set<URL> urlSet = new HashSet<URL>();
        Enumeration<URL> urlEnum = classLoader.getResources(resource);
        while (urlEnum.hasMoreElements()) {
            URL url = urlEnum.nextElement();
            urlSet.add(url);
        }

        return urlSet;
    }

    /**
     * Looks up the resource through the class loader of this class.
     */
    static public URL getResource(String resource) {
        ClassLoader classLoader = classLoaderOf(ClassLoaderUtil.class);

        return getResource(resource, classLoader);
    }

    public static ClassLoader/* @Nullable */ getContextClassLoader2() {
        return Thread.currentThread().getContextClassLoader();
    }

    /**
     * Load the given class name from the context ClassLoader if logback.ignoreTCL is false, otherwise use the current
     * ClassLoader.
     */
    public static Class<?> loadClassByName(String className) throws ClassNotFoundException
    {
        if(ignoreTCL) // static field
            return Class.forName(className);
        else {
            try {
                // A null context loader throws here, and the catch falls back to this class's own
                // loader.
                return getContextClassLoader2().loadClass(className);
            }
            catch (Throwable e) {
                return Class.forName(className);
            }
        }
    }
}
