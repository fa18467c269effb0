/*
 * Parses width, height and duration from a box body, skipping fixed padding bytes, and writes them
 * out under numeric keys.
 */
package com.app.sdk;

import java.io.IOException;

public class RecordHeader extends BaseBox {
    public int width;
    public int height;
    public long duration;

    public RecordHeader(DataReader reader, BoxHeader header) throws IOException {
        super(reader, header);
        reader.skip(8L);

        width = reader.readInt();
        // Height is read unsigned from two bytes, so it ranges 0 to 65535.
        height = reader.readUnsignedShort();
        reader.skip(2L);
        reader.skip(2L);
        duration = reader.readLong();
    }

    public void writeTo(StreamWriter out) {
        out.putInt(102, width);
        out.putInt(103, height);
        out.putLong(104, duration);
    }
}
