/*
 * ButterKnife binding for LargeBarCodeDialog: the constructor looks up the four bound views by id
 * in the source view and sets a click listener on ll_large for onLargeClick, and unbind clears
 * those fields and that listener.
 */
package com.lorravex.zl.view.activity.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;

/**
 * 生成
 */
public class LargeBarCodeDialog_ViewBinding implements Unbinder {
    private LargeBarCodeDialog target;

    private View largeView;

    @UiThread
    public LargeBarCodeDialog_ViewBinding(final LargeBarCodeDialog target, View source) {
        this.target = target;

        target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.ll_large, "field 'llLarge' and method 'onLargeClick'");
        target.llLarge = Utils.castView(view, R.id.ll_large, "field 'llLarge'", LinearLayout.class);
        // Kept so unbind can remove the listener from the same view.
        largeView = view;
        view.setOnClickListener(new LargeBarCodeClickListener(this, target));
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LargeBarCodeDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second unbind throws the IllegalStateException above.
        this.target = null;

        target.imgCode = null;
        target.tvCode = null;
        target.llLarge = null;
        target.llContent = null;

        // Drops the listener, which holds this binding and the dialog.
        largeView.setOnClickListener(null);
        largeView = null;
    }
}
