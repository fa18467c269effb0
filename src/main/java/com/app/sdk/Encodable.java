/*
 * Declares the single method through which an object gives its encoded primitive form.
 */
package com.app.sdk;

public interface Encodable {
    EncodedPrimitive toPrimitive();
}
