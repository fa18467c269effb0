/*
 * WebViewClient that passes page-finished, error, SSL-error and URL-loading callbacks to the
 * handler returned by BridgeWebView.getWebViewHandler(host). When the handler returns false, the
 * default WebViewClient behaviour runs instead.
 */
package com.app.sdk;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    public final BridgeWebView host;

    public BridgeWebViewClient(BridgeWebView host) {
        super();
        this.host = host;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!BridgeWebView.getWebViewHandler(host).handlePageFinished(host, url)) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (!BridgeWebView.getWebViewHandler(host).handleReceivedError(host, errorCode, description, failingUrl)) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // If the handler does not take the SSL error, the default WebViewClient behaviour cancels
        // the load.
        if (!BridgeWebView.getWebViewHandler(host).handleSslError(host, handler, error)) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the URL was handled, so it does not load it.
        if (BridgeWebView.getWebViewHandler(host).handleOverrideUrl(host, url)) {
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
