/*
 * Binds InviteFriendsActivity's title bar, QR image and WeChat friend layout from the given root
 * view, and attaches click listeners to two share layouts. unbind clears the fields and detaches
 * both listeners. A missing or wrongly typed view throws with the field or method name.
 */
package com.melvezo.maojiuhui.view.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class InviteFriendsActivity_ViewBinding implements Unbinder {

    private InviteFriendsActivity target;

    private View wxhyView;
    private View pyqView;

    @UiThread
    public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
        this.target = target;

        target.barInvite = Utils.findRequiredViewAsType(source, R.id.bar_invite, "field 'barInvite'", DefaultTitleBar.class);
        target.imgQr = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'imgQr'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_wxhy, "field 'llWxhy' and method 'OnShareWXHY'");
        // ll_wxhy is both a field and a click target, so it is found once as a plain View and then
        // cast for the field.
        target.llWxhy = Utils.castView(view, R.id.ll_wxhy, "field 'llWxhy'", LinearLayout.class);
        wxhyView = view;
        view.setOnClickListener(new InviteWxhyClickListener(this, target));
        // ll_pyq only receives clicks, so it is kept here but never stored in the activity.
        view = Utils.findRequiredView(source, R.id.ll_pyq, "method 'OnSharePYQ'");
        pyqView = view;
        view.setOnClickListener(new InvitePyqClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteFriendsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barInvite = null;
        target.imgQr = null;
        target.llWxhy = null;

        // The listeners are cleared before the views are dropped, so the views stop referring to
        // this binding and the activity.
        wxhyView.setOnClickListener(null);
        wxhyView = null;
        pyqView.setOnClickListener(null);
        pyqView = null;
    }
}
