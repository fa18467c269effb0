/*
 * An interface extending BaseHandler that also exposes a HashDigest provider.
 */
package com.app.sdk;

public interface ChildHandler extends BaseHandler {
    HashDigest getProvider();
}
