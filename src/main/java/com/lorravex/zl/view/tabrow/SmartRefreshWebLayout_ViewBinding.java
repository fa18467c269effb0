package com.lorravex.zl.view.tabrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartRefreshWebLayout_ViewBinding implements Unbinder {
    private SmartRefreshWebLayout target;

    @UiThread
    public SmartRefreshWebLayout_ViewBinding(SmartRefreshWebLayout target, View source) {
        this.target = target;

        target.smarkLayout = Utils.findRequiredViewAsType(source, R.id.smarkLayout, "field 'smarkLayout'", SmartRefreshLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartRefreshWebLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smarkLayout = null;
        target.header = null;
        target.webView = null;
    }
}
