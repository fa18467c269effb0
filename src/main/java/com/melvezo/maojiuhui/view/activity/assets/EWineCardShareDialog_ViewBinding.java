/*
 * Connects the share dialog's six views to its fields. The two share rows get debounced click
 * listeners that call OnShareWXHY and OnShareDX. The two image views are assigned to fields but
 * get no clicks. unbind() nulls the fields and detaches both listeners. The background's own click
 * listener is set by the dialog, not here.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class EWineCardShareDialog_ViewBinding implements Unbinder {

    /**
     * Null after unbind(); a second unbind() then throws.
     */
    private EWineCardShareDialog target;

    /**
     * Kept so unbind() can still reach the clickable rows after the dialog's fields are nulled.
     */
    private View rlGiveWineResultWxView;
    private View rlGiveWineResultDxView;

    @UiThread
    public EWineCardShareDialog_ViewBinding(EWineCardShareDialog target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the quoted field when the id is
        // missing or the type differs.
        target.rlBgView = Utils.findRequiredViewAsType(source, R.id.rl_bg_view, "field 'rlBgView'", RelativeLayout.class);
        target.ivGiveWineResultWx = Utils.findRequiredViewAsType(source, R.id.iv_give_wine_result_wx, "field 'ivGiveWineResultWx'", ImageView.class);
        View view;
        // One lookup serves both the row field and its click handler.
        view = Utils.findRequiredView(source, R.id.rl_give_wine_result_wx, "field 'rlGiveWineResultWx' and method 'OnShareWXHY'");
        target.rlGiveWineResultWx = Utils.castView(view, R.id.rl_give_wine_result_wx, "field 'rlGiveWineResultWx'", RelativeLayout.class);
        rlGiveWineResultWxView = view;
        // A quick repeat tap is dropped, so one double tap does not start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnShareWXHY(p0);
            }
        });
        target.ivGiveWineResultDx = Utils.findRequiredViewAsType(source, R.id.iv_give_wine_result_dx, "field 'ivGiveWineResultDx'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_give_wine_result_dx, "field 'rlGiveWineResultDx' and method 'OnShareDX'");
        target.rlGiveWineResultDx = Utils.castView(view, R.id.rl_give_wine_result_dx, "field 'rlGiveWineResultDx'", RelativeLayout.class);
        rlGiveWineResultDxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnShareDX(p0);
            }
        });
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EWineCardShareDialog target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBgView = null;
        target.ivGiveWineResultWx = null;
        target.rlGiveWineResultWx = null;
        target.ivGiveWineResultDx = null;
        target.rlGiveWineResultDx = null;
        target.llShare = null;

        // The listeners capture the dialog, so removing them releases it from the row views.
        rlGiveWineResultWxView.setOnClickListener(null);
        rlGiveWineResultWxView = null;
        rlGiveWineResultDxView.setOnClickListener(null);
        rlGiveWineResultDxView = null;
    }
}
