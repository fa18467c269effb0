/*
 * Atom handler named "tcmi" that hands reading and writing of an atom's content to ContentReader
 * and ContentWriter, which work on the inherited tag, and supplies an empty DirectoryData as its
 * directory.
 */
package com.app.sdk;

import com.drew.metadata.mov.atoms.Atom;

import com.drew.lang.annotations.NotNull;

import java.io.IOException;

public class TcmiWriter extends TagHandlerBase<DirectoryData> {
    public TcmiWriter(MetadataContainer container) {
        super(container);
    }

    @Override 
    public void writeContent(@NotNull DataReader reader, @NotNull Atom atom) throws IOException {
        ContentWriter writer = new ContentWriter(reader, atom);
        writer.write(this.tag);
    }

    @Override 
    public void readContent(@NotNull DataReader reader, @NotNull Atom atom) throws IOException {
        ContentReader contentreader = new ContentReader(reader, atom);
        contentreader.read(this.tag);
    }

    @Override 
    public void skipContent(@NotNull DataReader reader, @NotNull Atom atom) throws IOException {
    }

    @Override 
    @NotNull
    public DirectoryData newDirectory() {
        return new DirectoryData();
    }

    @Override 
    public String getHandlerName() {
        // This name is the handler's identifier.
        return "tcmi";
    }
}
