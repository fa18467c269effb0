/*
 * Implementations list the JPEG segment types they want, then receive those segments' bytes with
 * the Metadata and segment type.
 */
package com.app.sdk;

import com.drew.metadata.Metadata;
import com.drew.imaging.jpeg.JpegSegmentType;
import com.drew.lang.annotations.NotNull;

public interface JpegSegmentHandler {
    // Processing

    void processSegments(@NotNull Iterable<byte[]> segments, @NotNull Metadata metadata, @NotNull JpegSegmentType segmentType);

    // Segment reading info


    @NotNull
    Iterable<JpegSegmentType> getSegmentTypes();
}
