/*
 * Converts one byte array into another and may throw IOException.
 */
package com.app.sdk;

import java.io.IOException;

public interface BytesConverter extends BaseConverter {

    byte[] convert(byte[] inBytes) throws IOException;
}
