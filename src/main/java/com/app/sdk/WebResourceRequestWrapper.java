/*
 * Holds the boundary object passed to the constructor and answers isRedirect by calling it
 * directly, keeping no state of its own.
 */
package com.app.sdk;

import org.chromium.support_lib_boundary.WebResourceRequestBoundaryInterface;

/** Wrapper for the WebResourceRequest boundary interface */
public class WebResourceRequestWrapper {
    private final WebResourceRequestBoundaryInterface delegate;
    public WebResourceRequestWrapper(WebResourceRequestBoundaryInterface delegate) {
        this.delegate = delegate;
    }

    public boolean isRedirect() {
        return delegate.isRedirect();
    }
}
