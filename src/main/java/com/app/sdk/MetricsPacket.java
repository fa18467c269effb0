/*
 * Reads two ints and then two longs from the reader, in that order, after the superclass
 * constructor has run with the same reader and header. writeTo puts them back under tags 101 to
 * 104.
 */
package com.app.sdk;

import java.io.IOException;

public class MetricsPacket extends VersionedKeyData {
    public int firstInt;
    public int secondInt;
    public long firstLong;
    public long secondLong;

    public MetricsPacket(DataReader reader, BoxHeader header) throws IOException {
        super(reader, header);
        this.firstInt = reader.readInt();
        this.secondInt = reader.readInt();
        this.firstLong = reader.readLong();
        this.secondLong = reader.readLong();
    }

    public void writeTo(PacketWriter writer) {
        writer.putInt(101, this.firstInt);
        writer.putInt(102, this.secondInt);
        writer.putLong(103, this.firstLong);
        writer.putLong(104, this.secondLong);
    }
}
