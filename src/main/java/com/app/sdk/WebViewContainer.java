/*
 * Hosts one WebView inside a ViewContainer and turns back presses into results set through
 * PayResultHelper. The constructor configures the WebView, adds it, and then installs a PageClient
 * whose load-error state handleBackPressed reads. destroy releases that client and detaches the
 * views.
 */
package com.app.sdk;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alipay.sdk.app.k;

import java.lang.reflect.Method;

public class WebViewContainer extends ViewContainer {

    private WebView webView;
    private PageClient webClient;

    public WebViewContainer(Activity context) {
        super(context);
        webView = new WebView(context);
        configureWebView(webView, context);
        addView(webView);
        webClient = new PageClient(context);
        webView.setWebViewClient(webClient);
    }

    private void configureWebView(WebView webView, Context context) {
        WebSettings s = webView.getSettings();
        // The suffix from UserAgentHelper is appended to the default user agent rather than
        // replacing it.
        s.setUserAgentString(s.getUserAgentString()
                + UserAgentHelper.getUserAgentSuffix(context));
        s.setRenderPriority(WebSettings.RenderPriority.HIGH);
        s.setSupportMultipleWindows(true);
        s.setJavaScriptEnabled(true);
        s.setSavePassword(false);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        // Raises the minimum font size by 8 over the WebView's own default.
        s.setMinimumFontSize(s.getMinimumFontSize() + 8);
        s.setAllowFileAccess(false);
        s.setTextSize(WebSettings.TextSize.NORMAL);
        s.setDomStorageEnabled(true);
        s.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.resumeTimers();
        webView.setVerticalScrollbarOverlay(true);
        webView.setDownloadListener(new WebDownloadListener(this));
        // Removes these three named JavaScript interfaces from the WebView.
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable e) {
            // fall back to reflection
            try {
                // If the direct calls throw, the same removals are tried by reflection, and
                // anything thrown there is ignored.
                Method removeJS = webView.getClass().getMethod("removeJavascriptInterface");
                if (null != removeJS) {
                    removeJS.invoke(webView, "searchBoxJavaBridge_");
                    removeJS.invoke(webView, "accessibility");
                    removeJS.invoke(webView, "accessibilityTraversal");
                }
            } catch (Throwable e1) {
            }
        }
    }

    @Override
    public void destroy() {
        // The client is released before the views are removed, so no page callbacks reach it
        // afterwards.
        webClient.release();
        removeAllViews();
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public boolean handleBackPressed() {
        // The back press is always consumed. With history, the screen closes only after a load
        // error, reporting a network error; otherwise nothing happens.
        if (webView.canGoBack()) {
            if (webClient.hasLoadError()) {
                k r = k.b(k.NETWORK_ERROR.a());
                PayResultHelper.setResult(PayResultHelper.buildResult(r.a(), r.b(), ""));
                super.activity.finish();
            }
        } else {
            // With no history left, back counts as cancellation and closes the activity.
            PayResultHelper.setResult(PayResultHelper.cancelResult());
            super.activity.finish();
        }

        return true;
    }
}
