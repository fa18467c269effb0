// Stand-in for AgentWeb 1.x (com.just.library, not served): a layout that holds the web view.
package com.just.library;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWeb();
}
