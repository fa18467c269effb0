/*
 * Binds the icon and title fields of IconTitleTabRow by id and type lookup, and clears them on
 * unbind.
 */
package com.melvezo.maojiuhui.view.tabrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class IconTitleTabRow_ViewBinding implements Unbinder {
    private IconTitleTabRow target;

    /**
     * The row is its own root view, so it is passed as both target and source.
     */
    @UiThread
    public IconTitleTabRow_ViewBinding(IconTitleTabRow target) {
        this(target, target);
    }

    @UiThread
    public IconTitleTabRow_ViewBinding(IconTitleTabRow target, View source) {
        this.target = target;

        target.imgTabIcon = Utils.findRequiredViewAsType(source, R.id.img_tab_icon, "field 'imgTabIcon'", ImageView.class);
        target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IconTitleTabRow target = this.target;
        // A second unbind throws, since the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Both fields are null afterwards, so the row's getters and setters must not be used after
        // unbind.
        target.imgTabIcon = null;
        target.tvTabTitle = null;
    }
}
