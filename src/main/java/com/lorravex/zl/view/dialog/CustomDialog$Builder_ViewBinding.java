/*
 * Binds the views of the alert layout into a CustomDialog.Builder rather than into the dialog
 * itself. Clicks on the two buttons are forwarded to the builder's onFirstBtnClick and
 * onSecondBtnClick through debouncing listeners. Binding happens when creatDialog inflates the
 * layout. unbind clears the six fields and both listeners, and it may be called only once.
 */
package com.lorravex.zl.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorravex.zl.R;

public class CustomDialog$Builder_ViewBinding implements Unbinder {
    private CustomDialog.Builder target;

    private View firstButtonView;
    private View secondButtonView;

    @UiThread
    public CustomDialog$Builder_ViewBinding(final CustomDialog.Builder target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the alert layout lacks the id, so all six views must exist even
        // when the builder later hides some of them.
        target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
        target.tvDialogMessage = Utils.findRequiredViewAsType(source, R.id.tv_dialog_message, "field 'tvDialogMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_dialog_first, "field 'btnDialogFirst' and method 'onFirstBtnClick'");
        target.btnDialogFirst = Utils.castView(view, R.id.btn_dialog_first, "field 'btnDialogFirst'", Button.class);
        firstButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFirstBtnClick(v);
            }
        });
        // The divider and the second button are bound whether or not a second button text is set;
        // creatDialog decides their visibility.
        target.btnDivideLine = Utils.findRequiredView(source, R.id.btn_divide_line, "field 'btnDivideLine'");
        view = Utils.findRequiredView(source, R.id.btn_dialog_second, "field 'btnDialogSecond' and method 'onSecondBtnClick'");
        target.btnDialogSecond = Utils.castView(view, R.id.btn_dialog_second, "field 'btnDialogSecond'", Button.class);
        secondButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSecondBtnClick(v);
            }
        });
        target.llDialogRoot = Utils.findRequiredViewAsType(source, R.id.ll_dialog_root, "field 'llDialogRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomDialog.Builder target = this.target;
        // target is null after the first call, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvDialogTitle = null;
        target.tvDialogMessage = null;
        target.btnDialogFirst = null;
        target.btnDivideLine = null;
        target.btnDialogSecond = null;
        target.llDialogRoot = null;

        // The saved button views are used here because the target's button fields were nulled just
        // above.
        firstButtonView.setOnClickListener(null);
        firstButtonView = null;
        secondButtonView.setOnClickListener(null);
        secondButtonView = null;

    }
}
