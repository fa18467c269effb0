/*
 * Adapts a WebViewJavascriptBridge to the JsCallback interface: each invoke passes the message,
 * with the fixed handler name, to the bridge's OooO00o method.
 */
package com.app.sdk;

import com.unionpay.WebViewJavascriptBridge;

public final class JsBridgeHandler implements JsCallback {
    public final WebViewJavascriptBridge bridge;

    private final String handlerName;

    public JsBridgeHandler(WebViewJavascriptBridge bridge, String handlerName) {
        this.bridge = bridge;
        this.handlerName = handlerName;
    }

    @Override
    public final void invoke(String msg) {
        bridge.OooO00o(handlerName, msg);
    }
}
