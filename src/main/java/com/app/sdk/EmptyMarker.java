/*
 * Declares a marker interface whose one constant, nullInstance, is null.
 */
package com.app.sdk;

public interface EmptyMarker {
    public static final EmptyMarker nullInstance = null;
}
