/*
 * Binds the title bar of SendQualificationChooseFriendActivity and routes clicks on ll_friends and
 * ll_phone, through debounced listeners, to sendFriends and sendPhoneContact. Both clickable views
 * are kept so unbind can remove their listeners. unbind also nulls the title bar and throws if it
 * is called a second time.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class SendQualificationChooseFriendActivity_ViewBinding implements Unbinder {
    private SendQualificationChooseFriendActivity target;

    private View viewFriends;
    private View viewPhone;

    @UiThread
    public SendQualificationChooseFriendActivity_ViewBinding(SendQualificationChooseFriendActivity target) {
        // Roots the lookups at the decor view, so the layout must be in place before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendQualificationChooseFriendActivity_ViewBinding(final SendQualificationChooseFriendActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or is not a DefaultTitleBar; this screen's layout uses the
        // defaultTitleBar id, not the titleBar id of SendQualificationActivity.
        target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.defaultTitleBar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        view = Utils.findRequiredView(source, R.id.ll_friends, "method 'sendFriends'");
        viewFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendFriends(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_phone, "method 'sendPhoneContact'");
        viewPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendPhoneContact(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SendQualificationChooseFriendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultTitleBar = null;

        viewFriends.setOnClickListener(null);
        viewFriends = null;
        viewPhone.setOnClickListener(null);
        viewPhone = null;
    }
}
