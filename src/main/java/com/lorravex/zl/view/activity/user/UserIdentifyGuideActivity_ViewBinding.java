/*
 * Binds the identify-guide activity's title bar and three text views to its fields, and routes
 * clicks on the submit button to submitBtnClick through ButterKnife's debouncing listener. The
 * one-argument constructor searches the window's decor view, and unbind clears every field and the
 * listener and may be called only once.
 */
package com.lorravex.zl.view.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class UserIdentifyGuideActivity_ViewBinding implements Unbinder {
    private UserIdentifyGuideActivity target;

    /**
     * Kept so unbind can detach the click listener from the submit button, which has no field on
     * the activity.
     */
    private View viewIdentifyGuideSubmit;

    @UiThread
    public UserIdentifyGuideActivity_ViewBinding(UserIdentifyGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserIdentifyGuideActivity_ViewBinding(final UserIdentifyGuideActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type, so a layout missing
        // one of these views fails at bind time.
        target.barIndentfyGuide = Utils.findRequiredViewAsType(source, R.id.bar_indentfy_guide, "field 'barIndentfyGuide'", DefaultTitleBar.class);
        target.tvAuthIdentify = Utils.findRequiredViewAsType(source, R.id.tv_auth_identify, "field 'tvAuthIdentify'", TextView.class);
        target.tvIdentifyTipContent = Utils.findRequiredViewAsType(source, R.id.tv_identify_tip_content, "field 'tvIdentifyTipContent'", TextView.class);
        target.tvIdentifyTipDetail = Utils.findRequiredViewAsType(source, R.id.tv_identify_tip_detail, "field 'tvIdentifyTipDetail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_identify_guide_submit, "method 'submitBtnClick'");
        viewIdentifyGuideSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitBtnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserIdentifyGuideActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barIndentfyGuide = null;
        target.tvAuthIdentify = null;
        target.tvIdentifyTipContent = null;
        target.tvIdentifyTipDetail = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        viewIdentifyGuideSubmit.setOnClickListener(null);
        viewIdentifyGuideSubmit = null;
    }
}
