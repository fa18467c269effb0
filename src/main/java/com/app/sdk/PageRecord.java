/*
 * Record that, after the base block reads its part, reads a count and then exactly three ints.
 * writeTo emits the three values under 12 before the count under 11, the reverse of read order.
 */
package com.app.sdk;

import com.drew.metadata.mov.atoms.Atom;

import java.io.IOException;

public class PageRecord extends LengthPrefixedBlock
{
    public int count;
    public int[] values;

    public PageRecord(DataReader reader, Atom atom) throws IOException

    {
        super(reader,atom);
        this.count = reader.readInt();
        this.values = new int[] {
                reader.readInt(),
                reader.readInt(),
                reader.readInt()
        };

    }

    public void writeTo(DataWriter2 writer) {
        writer.writeIntArray(12,this.values);
        writer.writeInt(11,this.count);
    }

}
