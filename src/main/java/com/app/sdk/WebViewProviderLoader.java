/*
 * Finds the factory that the installed WebView package supplies for support-library features,
 * reaching it by reflection through the WebView class loader. getProviderFactory returns an
 * IncompatibleProviderFactory below API 21 or when the glue class is missing. Other reflection
 * failures become RuntimeExceptions. The two holder classes build their instances on first access,
 * so each lookup runs once.
 */
package com.app.sdk;

import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public class WebViewProviderLoader {
    private static final String createFactoryMethodName = "createWebViewProviderFactory";
    private static final String reflectionUtilClassName = "org.chromium.support_lib_glue.SupportLibReflectionUtil";

    public static class FactoryHolder {
        /**
         * Initialising this holder first initialises ProviderHolder through getSupportLibFactory.
         */
        public static final CompatConverter instance = new CompatConverter(WebViewProviderLoader.getSupportLibFactory().getCompatConverter());
    }

    public static class ProviderHolder {
        public static final WebViewProviderFactory instance = WebViewProviderLoader.getProviderFactory();
    }

    private WebViewProviderLoader() {
    }

    @NonNull
    public static WebViewProviderFactory getProviderFactory() {
        if (Build.VERSION.SDK_INT < 21) {
            return new IncompatibleProviderFactory();
        }
        try {
            return new ProviderFactoryAdapter(BoundaryReflectionUtil.castToSupportLibClass(WebViewProviderFactoryBoundaryInterface.class, createProviderFactoryHandler()));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e2) {
            throw new RuntimeException(e2);
        } catch (ClassNotFoundException unused) {
            // the installed WebView has no support library glue
            return new IncompatibleProviderFactory();
        } catch (NoSuchMethodException e3) {
            throw new RuntimeException(e3);
        }
    }

    private static InvocationHandler createProviderFactoryHandler() throws IllegalAccessException, InvocationTargetException, ClassNotFoundException, NoSuchMethodException {
        // Loading with initialize set to false delays the glue class's static initialisers until
        // the static method is invoked. That method must return an InvocationHandler, or the cast
        // fails.
        return (InvocationHandler) Class.forName(reflectionUtilClassName, false, getWebViewClassLoader()).getDeclaredMethod(createFactoryMethodName, new Class[0]).invoke(null, new Object[0]);
    }

    @NonNull
    public static CompatConverter getLegacyFactory() {
        return FactoryHolder.instance;
    }

    @NonNull
    public static WebViewProviderFactory getSupportLibFactory() {
        return ProviderHolder.instance;
    }

    private static Object getWebViewFactory() {
        try {
            // The non-public static WebView.getFactory is opened with setAccessible, only to learn
            // which class loader the provider came from.
            Method declaredMethod = WebView.class.getDeclaredMethod("getFactory", new Class[0]);
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(null, new Object[0]);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e2) {
            throw new RuntimeException(e2);
        } catch (IllegalAccessException e3) {
            throw new RuntimeException(e3);
        }
    }

    public static ClassLoader getWebViewClassLoader() {
        // From API 28 the platform reports the loader directly; before that, the loader of the
        // provider factory object's class is used.
        return Build.VERSION.SDK_INT >= 28 ? WebView.getWebViewClassLoader() : getWebViewFactory().getClass().getClassLoader();
    }
}
