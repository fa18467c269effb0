/*
 * Descriptor for GIF control directory tags that adds no behaviour of its own and passes the
 * directory straight to TagDescriptor.
 */
package com.app.sdk;

import com.drew.metadata.TagDescriptor;

import com.drew.lang.annotations.NotNull;
import com.drew.metadata.gif.GifControlDirectory;

public class GifControlDescriptor extends TagDescriptor<GifControlDirectory> {

    public GifControlDescriptor(@NotNull GifControlDirectory directory)
    {
        super(directory);
    }

}
