// Stand-in for AgentWeb 1.x (com.just.library, not served): builds an android.webkit.WebView (or the one of the given
// IWebLayout) into the parent view, with the given clients and settings, and loads the url.
package com.just.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {
    public enum SecurityType { default_check, strict }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    public Loader getLoader() {
        return new Loader();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public class Loader {
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        public void reload() {
            webView.reload();
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            webView.destroy();
        }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private IWebLayout webLayout;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
        private WebDefaultSettingsManager settings = WebDefaultSettingsManager.getInstance();
        private AgentWeb agentWeb;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.layoutParams = lp;
            return this;
        }

        /**
         * Ignored here, so no progress bar is shown; AgentWeb adds one above the page.
         */
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        /**
         * Ignored here because no progress bar exists to colour.
         */
        public AgentBuilder setIndicatorColor(int color) {
            return this;
        }

        public AgentBuilder setAgentWebSettings(WebDefaultSettingsManager settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public AgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            titleCallback = callback;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout layout) {
            webLayout = layout;
            return this;
        }

        public AgentBuilder setSecutityType(SecurityType type) {
            return this;
        }

        /**
         * Ignored here, so the listener is never called; AgentWeb runs page downloads and reports
         * their results to it.
         */
        public AgentBuilder addDownLoadResultListener(DownLoadResultListener listener) {
            return this;
        }

        public AgentBuilder createAgentWeb() {
            WebView web = webLayout != null && webLayout.getWeb() != null ? webLayout.getWeb() : new WebView(activity);
            ViewGroup holder = webLayout != null && webLayout.getLayout() != null ? webLayout.getLayout() : web;
            if (holder.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.getParent()).removeView(holder);
            }
            if (web.getParent() == null && holder != web) {
                holder.addView(web, new ViewGroup.LayoutParams(-1, -1));
            }
            if (parent != null) {
                parent.addView(holder, layoutParams);
            }
            settings.toSetting(web);
            web.setWebViewClient(webViewClient != null ? webViewClient : new WebViewClient());
            final WebChromeClient chrome = webChromeClient;
            final ChromeClientCallbackManager.ReceivedTitleCallback title = titleCallback;
            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String t) {
                    if (chrome != null) {
                        chrome.onReceivedTitle(view, t);
                    }
                    if (title != null) {
                        title.onReceivedTitle(view, t);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (chrome != null) {
                        chrome.onProgressChanged(view, newProgress);
                    }
                }

                // Only the title and progress callbacks reach the given WebChromeClient in this
                // stub; AgentWeb passes the rest on as well.
                @Override
                public void onReceivedIcon(WebView view, Bitmap icon) {
                }
            });
            agentWeb = new AgentWeb(web);
            return this;
        }

        public AgentBuilder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
