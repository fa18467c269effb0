/*
 * Bridges the WebView support boundary callback to an androidx VisualStateCallback and passes each
 * completion's request id through unchanged.
 */
package com.app.sdk;

import androidx.webkit.WebViewCompat;

import org.chromium.support_lib_boundary.VisualStateCallbackBoundaryInterface;

public class VisualStateCallbackAdapter implements VisualStateCallbackBoundaryInterface {
    private WebViewCompat.VisualStateCallback callback;

    public VisualStateCallbackAdapter(WebViewCompat.VisualStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(long requestId) {
        this.callback.onComplete(requestId);
    }
}
