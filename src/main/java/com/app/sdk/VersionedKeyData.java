/*
 * Box header followed by an int version and three payload bytes, read in that order.
 */
package com.app.sdk;

import java.io.IOException;

public class VersionedKeyData extends BoxHeader {

    public int version;
    public byte[] payload;

    public VersionedKeyData(DataReader in, BoxHeader boxHeader) throws IOException {
        super(boxHeader);
        version = in.readInt();
        payload = in.readBytes(3);
    }
}
