/*
 * Mutable holder that pairs a method name, fixed at construction, with a target class and a
 * primary and secondary Method set later through setters. Each getter returns null until its
 * setter has run, and no setter checks that the methods belong to the target class or match the
 * name.
 */
package com.app.sdk;

import java.lang.reflect.Method;

public class ReflectedMethod {
    private Class<?> targetClass;
    private Method primaryMethod;
    private Method secondaryMethod;
    private String methodName;

    public ReflectedMethod(String name) {
        methodName = name;
    }

    public String getName() {
        return methodName;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public Method getPrimaryMethod() {
        return primaryMethod;
    }

    public Method getSecondaryMethod() {
        return secondaryMethod;
    }

    public void setPrimaryMethod(Method method) {
        primaryMethod = method;
    }

    public void setTargetClass(Class<?> cls) {
        targetClass = cls;
    }

    public void setSecondaryMethod(Method method) {
        secondaryMethod = method;
    }
}
