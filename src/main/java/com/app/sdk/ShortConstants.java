/*
 * Holds one short constant, VERSION, set to 1.
 */
package com.app.sdk;

public class ShortConstants {
    public static final short VERSION = 1;
}
