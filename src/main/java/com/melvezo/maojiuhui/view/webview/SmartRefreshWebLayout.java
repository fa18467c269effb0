/*
 * Supplies AgentWeb with a custom layout, a pull-to-refresh container around a WebView, inflated
 * once in the constructor. AgentWeb takes the container from getLayout and the web view from
 * getWeb.
 */
package com.melvezo.maojiuhui.view.webview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvezo.maojiuhui.R;
import com.just.library.IWebLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorravex.zl.view.header.MaterialHeader;

public class SmartRefreshWebLayout implements IWebLayout {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.header)
    MaterialHeader header;
    @BindView(R.id.smarkLayout)
    SmartRefreshLayout smarkLayout;

    /**
     * Inflating with a null parent leaves the tree unattached, ready for AgentWeb to add. Binding
     * here fills all three fields before either getter can run.
     */
    public SmartRefreshWebLayout(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_srl_web, null);
        ButterKnife.bind(this, view);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return smarkLayout;
    }

    @Nullable
    @Override
    public WebView getWeb() {
        return webView;
    }
}
