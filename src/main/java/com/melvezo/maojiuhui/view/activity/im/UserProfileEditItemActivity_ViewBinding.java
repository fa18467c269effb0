/*
 * ButterKnife binding for UserProfileEditItemActivity. The constructor looks up the title bar,
 * edit field and text view by id under the given root and assigns them to the activity's
 * package-private fields, throwing if a view is missing or has the wrong type. unbind nulls those
 * fields and may run only once.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.lorravex.zl.view.DefaultTitleBar;

public class UserProfileEditItemActivity_ViewBinding implements Unbinder {
    private UserProfileEditItemActivity target;

    @UiThread
    public UserProfileEditItemActivity_ViewBinding(UserProfileEditItemActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserProfileEditItemActivity_ViewBinding(UserProfileEditItemActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the lookup fails.
        target.barCommon = Utils.findRequiredViewAsType(source, R.id.bar_common, "field 'barCommon'", DefaultTitleBar.class);
        target.edit = Utils.findRequiredViewAsType(source, R.id.revise_alias_edit, "field 'edit'", ClearableEditTextWithIcon.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserProfileEditItemActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields means any second unbind call hits the check
        // above and throws.
        this.target = null;

        target.barCommon = null;
        target.edit = null;
        target.text = null;
    }
}
