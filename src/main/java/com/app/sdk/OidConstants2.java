/*
 * Declares object identifiers under the private-enterprise prefix 1.3.6.1.4.1, all in arc 11591,
 * as shared constants. Each constant's name repeats the arcs after that prefix, joined with
 * underscores, so OID_11591_13_2_21 is 1.3.6.1.4.1.11591.13.2.21. Only the last one is derived
 * from another constant instead of being spelled out.
 */
package com.app.sdk;

public interface OidConstants2 {
    /**
     * Interface fields are implicitly public, static and final, and they are initialised in the
     * order they are written, once, when the interface is first initialised.
     */
    public static final ObjectIdentifier OID_11591_1 = new ObjectIdentifier("1.3.6.1.4.1.11591.1");
    public static final ObjectIdentifier OID_11591_2 = new ObjectIdentifier("1.3.6.1.4.1.11591.2");
    public static final ObjectIdentifier OID_11591_2_1 = new ObjectIdentifier("1.3.6.1.4.1.11591.2.1");
    public static final ObjectIdentifier OID_11591_2_1_1 = new ObjectIdentifier("1.3.6.1.4.1.11591.2.1.1");
    public static final ObjectIdentifier OID_11591_3 = new ObjectIdentifier("1.3.6.1.4.1.11591.3");
    public static final ObjectIdentifier OID_11591_12 = new ObjectIdentifier("1.3.6.1.4.1.11591.12");
    public static final ObjectIdentifier OID_11591_12_2 = new ObjectIdentifier("1.3.6.1.4.1.11591.12.2");
    public static final ObjectIdentifier OID_11591_13 = new ObjectIdentifier("1.3.6.1.4.1.11591.13");
    public static final ObjectIdentifier OID_11591_13_2 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2");
    public static final ObjectIdentifier OID_11591_13_2_1 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.1");
    public static final ObjectIdentifier OID_11591_13_2_2 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.2");
    public static final ObjectIdentifier OID_11591_13_2_3 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.3");
    public static final ObjectIdentifier OID_11591_13_2_4 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.4");
    public static final ObjectIdentifier OID_11591_13_2_21 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.21");
    public static final ObjectIdentifier OID_11591_13_2_22 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.22");
    public static final ObjectIdentifier OID_11591_13_2_23 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.23");
    public static final ObjectIdentifier OID_11591_13_2_24 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.24");
    public static final ObjectIdentifier OID_11591_13_2_41 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.41");
    public static final ObjectIdentifier OID_11591_13_2_42 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.42");
    public static final ObjectIdentifier OID_11591_13_2_43 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.43");
    public static final ObjectIdentifier OID_11591_13_2_44 = new ObjectIdentifier("1.3.6.1.4.1.11591.13.2.44");
    public static final ObjectIdentifier OID_11591_14 = new ObjectIdentifier("1.3.6.1.4.1.11591.14");
    public static final ObjectIdentifier OID_11591_14_1 = new ObjectIdentifier("1.3.6.1.4.1.11591.14.1");
    public static final ObjectIdentifier OID_11591_15 = new ObjectIdentifier("1.3.6.1.4.1.11591.15");

    /**
     * branch appends one arc, so this gives 1.3.6.1.4.1.11591.15.1. It must stay below
     * OID_11591_15. Fields initialise in textual order, so if it were moved above, it would read
     * that field while it is still null.
     */
    public static final ObjectIdentifier OID_11591_15_1 = OID_11591_15.branch("1");
}
