/*
 * Encodable, representable content whose open() returns an Encodable and may throw IOException.
 */
package com.app.sdk;

import java.io.IOException;

public interface ContentSource
    extends Encodable, Representable
{
    Encodable open()
        throws IOException;
}
