/*
 * Binds a descriptor to an XMP metadata directory by passing it to the generic directory
 * descriptor.
 */
package com.app.sdk;

import com.drew.lang.annotations.NotNull;

public class XmpDescriptor extends DirectoryDescriptor<XmpMetadataDirectory> {
    public XmpDescriptor(@NotNull XmpMetadataDirectory XmpMetadataDirectory) {
        super(XmpMetadataDirectory);
    }
}
