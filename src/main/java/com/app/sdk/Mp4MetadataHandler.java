/*
 * Base handler for MP4 metadata atoms: it recognises ilst as the item list, treats hdlr, keys and
 * data as metadata atoms, and stores results in a MetadataDirectory. processAtom routes keys and
 * data payloads to the subclass's parsers.
 */
package com.app.sdk;

import com.drew.lang.ByteArrayReader;
import com.drew.metadata.Directory;
import com.drew.metadata.mov.atoms.Atom;

import com.drew.lang.annotations.NotNull;
import com.drew.lang.annotations.Nullable;

import java.io.IOException;

public abstract class Mp4MetadataHandler extends AtomHandler {
    public Mp4MetadataHandler(MetadataContainer container) {
        super(container);
    }

    @Override
    public boolean isIlstAtom(@NotNull Atom atom) {
        return atom.type.equals("ilst");
    }

    @Override
    public boolean isMetadataAtom(@NotNull Atom atom) {
        return atom.type.equals("hdlr") || atom.type.equals("keys") || atom.type.equals("data");
    }

    @Override
    @NotNull
    public Directory createDirectory() {
        return new MetadataDirectory();
    }

    @Override
    public AtomHandler processAtom(@NotNull Atom atom, @Nullable byte[] payload) throws IOException {
        // A null payload is skipped; hdlr payloads are accepted but not parsed here.
        if (payload != null) {
            ByteArrayReader reader = new ByteArrayReader(payload);
            if (atom.type.equals("keys")) {
                this.processKeysAtom(reader);
            } else if (atom.type.equals("data")) {
                this.processDataAtom(payload, reader);
            }
        }

        // Returns itself so the same handler takes the next atom.
        return this;
    }

    public abstract void processKeysAtom(@NotNull ByteArrayReader reader) throws IOException;

    public abstract void processDataAtom(@NotNull byte[] payload, @NotNull ByteArrayReader reader) throws IOException;
}
