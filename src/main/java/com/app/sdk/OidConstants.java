/*
 * Holds one fixed object identifier, shared through this interface's constant.
 */
package com.app.sdk;

public interface OidConstants {

    ObjectIdentifier OID = new ObjectIdentifier("1.2.250.1.223.101.256.1");

}
