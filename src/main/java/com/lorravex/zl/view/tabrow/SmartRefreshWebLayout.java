/*
 * Supplies the web container for an IWebLayout: it inflates a layout holding a refresh wrapper,
 * its header and a WebView, binds them, and hands the refresh wrapper out as the container and the
 * WebView as the page view.
 */
package com.lorravex.zl.view.tabrow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.just.library.IWebLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorravex.zl.R;
import com.lorravex.zl.view.header.MaterialHeader;

public class SmartRefreshWebLayout implements IWebLayout {
    @BindView(R.id.smarkLayout)
    SmartRefreshLayout smarkLayout;

    @BindView(R.id.header)
    MaterialHeader header;

    @BindView(R.id.webView)
    WebView webView;

    public SmartRefreshWebLayout(Context context) {
        // Inflated without a parent, so the view is attached only where the caller places
        // getLayout's result.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_srl_web, null);
        ButterKnife.bind(this, view);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        // The WebView sits inside this wrapper, so attaching the wrapper also shows the page.
        return smarkLayout;
    }

    @Nullable
    @Override
    public WebView getWeb() {
        return webView;
    }
}
