package com.app.sdk;

import com.drew.metadata.mov.atoms.Atom;

import java.io.IOException;

/**
 * Atom holding an int value followed by three raw bytes.
 */
public class LengthPrefixedBlock extends Atom {

    public int length;
    public byte[] data;

    public LengthPrefixedBlock(DataReader reader, Atom parent) throws IOException {
        super(parent);

        // Read order is fixed: the int first, then exactly three bytes.
        length = reader.readInt();
        data = reader.readBytes(3);
    }
}
