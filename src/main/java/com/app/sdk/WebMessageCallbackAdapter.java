/*
 * Adapts a compat WebMessagePort.MessageCallback to the boundary callback interface. Each incoming
 * boundary message and port handle is converted into compat types before the delegate is called.
 */
package com.app.sdk;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageCallbackBoundaryInterface;

public class WebMessageCallbackAdapter implements WebMessageCallbackBoundaryInterface {

    public WebMessagePort.MessageCallback delegate;

    public WebMessageCallbackAdapter(@NonNull WebMessagePort.MessageCallback delegate) {
        this.delegate = delegate;
    }

    @NonNull
    @Override
    public String[] getSupportedFeatures() {
        // Advertises the one feature this adapter handles, the onMessage callback.
        return new String[] { "WEB_MESSAGE_CALLBACK_ON_MESSAGE" };
    }

    @Override
    public void onMessage(InvocationHandler webViewBoundaryInterface, InvocationHandler message) {
        // The raw handler is cast to the web message boundary interface and then converted to a
        // compat message. The port handle is wrapped as a BoundaryMessagePort.
        delegate.onMessage(new BoundaryMessagePort(webViewBoundaryInterface),
                WebMessageConverter.toCompat(BoundaryInterfaces.cast(WebMessageBoundaryInterface.class, message)));

    }

}
