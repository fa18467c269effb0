/*
 * Box handler for the "smhd" box type. Its box object is a StreamWriter. In each of its three
 * callbacks it builds a record object from the reader and box header and writes that record to the
 * writer inherited from BoxHandler.
 */
package com.app.sdk;

import com.drew.lang.annotations.NotNull;

import java.io.IOException;

public class SoundMediaHeaderHandler
        extends BoxHandler<StreamWriter>
{
    public SoundMediaHeaderHandler(MetadataContainer container) {
        super(container);
    }

    @Override
    @NotNull
    public StreamWriter createBox() {
        // Each call creates a new StreamWriter.
        return new StreamWriter();
    }

    @Override
    public String getType() {
        // Four-character box type this handler is registered for.
        return "smhd";
    }

    @Override
    public void writeBox(@NotNull DataReader reader, @NotNull BoxHeader boxHeader) throws IOException {
        RecordHeader recordHeader = new RecordHeader(reader, boxHeader);

        // The record is built from the current reader position and box header and then written
        // out.
        recordHeader.writeTo(writer);
    }

    @Override
    public void readBox(@NotNull DataReader reader, @NotNull BoxHeader boxHeader) throws IOException {
        RecordReader recordReader = new RecordReader(reader, boxHeader);

        recordReader.writeTo(writer);
    }

    @Override
    public void writeBody(@NotNull DataReader reader, @NotNull BoxHeader boxHeader) throws IOException {
        RecordBody recordBody = new RecordBody(reader, boxHeader);

        recordBody.writeTo(writer);
    }
}
