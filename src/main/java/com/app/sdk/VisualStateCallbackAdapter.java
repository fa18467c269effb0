package com.app.sdk;

import org.chromium.support_lib_boundary.VisualStateCallbackBoundaryInterface;

public class VisualStateCallbackAdapter implements VisualStateCallbackBoundaryInterface {
    private WebViewSupport.VisualStateCallback callback;

    public VisualStateCallbackAdapter(WebViewSupport.VisualStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(long requestId) {
        // Passes requestId through unchanged. A null callback throws NullPointerException here.
        this.callback.onComplete(requestId);
    }
}
