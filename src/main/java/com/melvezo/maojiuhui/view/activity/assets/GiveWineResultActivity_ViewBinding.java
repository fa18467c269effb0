/*
 * Binds GiveWineResultActivity's views by id and attaches click listeners to the WeChat, SMS and
 * finish views; their lookup descriptions name OnShareWXHY, OnShareDX and goAssets as the
 * handlers. Each listener is built with this binding and the activity. The clicked views are also
 * kept in this binding's own fields, so unbind can detach their listeners after the activity's
 * fields are cleared. unbind may run once; a second call throws.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class GiveWineResultActivity_ViewBinding implements Unbinder {
    private GiveWineResultActivity target;

    /**
     * Held apart from the activity's fields because unbind nulls those first and still needs these
     * views to remove their listeners.
     */
    private View wxShareView;
    private View dxShareView;
    private View finishView;

    @UiThread
    public GiveWineResultActivity_ViewBinding(GiveWineResultActivity target) {
        // Uses the window's decor view as the lookup root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiveWineResultActivity_ViewBinding(final GiveWineResultActivity target, View source) {
        this.target = target;

        View view;
        target.ivGiveWineResultWx = Utils.findRequiredViewAsType(source, R.id.iv_give_wine_result_wx, "field 'ivGiveWineResultWx'", ImageView.class);
        // Fetched as a plain View first, so the same reference can be cast into the field and also
        // kept here for the listener.
        view = Utils.findRequiredView(source, R.id.rl_give_wine_result_wx, "field 'rlGiveWineResultWx' and method 'OnShareWXHY'");
        target.rlGiveWineResultWx = Utils.castView(view, R.id.rl_give_wine_result_wx, "field 'rlGiveWineResultWx'", RelativeLayout.class);
        wxShareView = view;
        view.setOnClickListener(new GiveWineWxClickListener(this, target));
        target.ivGiveWineResultDx = Utils.findRequiredViewAsType(source, R.id.iv_give_wine_result_dx, "field 'ivGiveWineResultDx'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_give_wine_result_dx, "field 'rlGiveWineResultDx' and method 'OnShareDX'");
        target.rlGiveWineResultDx = Utils.castView(view, R.id.rl_give_wine_result_dx, "field 'rlGiveWineResultDx'", RelativeLayout.class);
        dxShareView = view;
        view.setOnClickListener(new GiveWineDxClickListener(this, target));
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.tvResultGiveWineTitle = Utils.findRequiredViewAsType(source, R.id.tv_result_give_wine_title, "field 'tvResultGiveWineTitle'", TextView.class);
        target.tvResultGiveWineMessage = Utils.findRequiredViewAsType(source, R.id.tv_result_give_wine_message, "field 'tvResultGiveWineMessage'", TextView.class);
        target.llContentContainer = Utils.findRequiredViewAsType(source, R.id.ll_content_container, "field 'llContentContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'goAssets'");
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
        finishView = view;
        // Each listener is created once per binding, so re-binding the same views replaces the
        // earlier ones.
        view.setOnClickListener(new GiveWineFinishClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Takes target into a local and clears the field first, so a repeated call hits the
        // IllegalStateException below.
        GiveWineResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivGiveWineResultWx = null;
        target.rlGiveWineResultWx = null;
        target.ivGiveWineResultDx = null;
        target.rlGiveWineResultDx = null;
        target.llShare = null;
        target.tvResultGiveWineTitle = null;
        target.tvResultGiveWineMessage = null;
        target.llContentContainer = null;
        target.btnFinish = null;

        // Detaches each listener from its view, so clicks after unbind no longer reach the
        // handlers.
        wxShareView.setOnClickListener(null);
        wxShareView = null;
        dxShareView.setOnClickListener(null);
        dxShareView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
