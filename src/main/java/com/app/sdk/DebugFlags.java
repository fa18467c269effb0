/*
 * Holds one process-wide mutable switch, false until some code sets it.
 */
package com.app.sdk;

public class DebugFlags {

    public static boolean enabled;

}
