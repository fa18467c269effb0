/*
 * ButterKnife binding for BulletinDetailActivity. It looks up the title bar and the WebView by id
 * under the given root and stores them in the activity's fields, throwing if either is missing or
 * has the wrong type. unbind nulls both fields and may run only once; a repeat call throws
 * IllegalStateException.
 */
package com.melvezo.maojiuhui.view.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class BulletinDetailActivity_ViewBinding implements Unbinder {
    private BulletinDetailActivity target;

    @UiThread
    public BulletinDetailActivity_ViewBinding(BulletinDetailActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BulletinDetailActivity_ViewBinding(BulletinDetailActivity target, View source) {
        this.target = target;

        target.barBulletin = Utils.findRequiredViewAsType(source, R.id.bar_bulletin, "field 'barBulletin'", DefaultTitleBar.class);
        target.wvBulletin = Utils.findRequiredViewAsType(source, R.id.wv_bulletin, "field 'wvBulletin'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BulletinDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barBulletin = null;
        target.wvBulletin = null;
    }
}
