/*
 * Concrete module that gives its base class a new BlobModuleImpl at construction.
 */
package com.app.sdk;

public class BlobModule extends BlobModuleBase {
    public BlobModule() {
        super(new BlobModuleImpl());
    }
}
