/*
 * Thin subclass that hands a metadata Directory straight to ContentInfoBase.
 */
package com.app.sdk;

import com.drew.metadata.Directory;

public class ContentInfoWrapper
        extends ContentInfoBase {
    public ContentInfoWrapper(Directory obj) {
        super(obj);
    }

}
