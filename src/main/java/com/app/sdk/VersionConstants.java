/*
 * Declares identifier constants in two groups, each rooted at one ObjectIdentifier built from a
 * string. Every other constant in a group is derived by calling branch with a further string on
 * the root or on a constant derived from it.
 */
package com.app.sdk;

public interface VersionConstants
{
   ObjectIdentifier SDK_VERSION = new ObjectIdentifier("1.0.10118");

   ObjectIdentifier SPEC_VERSION = SDK_VERSION.branch("3.0");

   ObjectIdentifier JAVA_5_CLASS_VERSION = SPEC_VERSION.branch("49");
   
   ObjectIdentifier JAVA_6_CLASS_VERSION = SPEC_VERSION.branch("50");

   ObjectIdentifier JAVA_11_CLASS_VERSION = SPEC_VERSION.branch("55");

   ObjectIdentifier LIBRARY_VERSION = new ObjectIdentifier("1.0.18033.2");

   ObjectIdentifier LIBRARY_VERSION_LOW = LIBRARY_VERSION.branch("1.2");

   ObjectIdentifier LIBRARY_VERSION_HIGH = LIBRARY_VERSION.branch("2.4");
}
