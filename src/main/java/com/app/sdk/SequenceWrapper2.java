package com.app.sdk;

import com.drew.lang.annotations.NotNull;

/**
 * Descriptor for an XmpMetadataDirectory; adds nothing to the base class.
 */
public class SequenceWrapper2 extends DirectoryDescriptor<XmpMetadataDirectory> {
    public SequenceWrapper2(@NotNull XmpMetadataDirectory XmpMetadataDirectory) {
        super(XmpMetadataDirectory);
    }
}
