/*
 * Binds ContactActvity's title bar and contact list from the given root view into its fields and
 * clears both on unbind. It throws if either view is missing or has the wrong type.
 */
package com.melvezo.maojiuhui.view.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class ContactActvity_ViewBinding implements Unbinder {

    private ContactActvity target;

    @UiThread
    public ContactActvity_ViewBinding(ContactActvity target) {
        // The decor view is used as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactActvity_ViewBinding(ContactActvity target, View source) {
        this.target = target;

        target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.defaultTitleBar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.contact_list_view, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactActvity target = this.target;
        // Unbinding twice throws, because the first call set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultTitleBar = null;
        target.listView = null;
    }
}
