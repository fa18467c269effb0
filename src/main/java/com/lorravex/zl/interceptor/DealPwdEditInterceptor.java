/*
 * Interceptor that passes when the user is certified and has a bound card, or once the warning
 * dialog has been confirmed. verify shows that dialog. Both listener classes share this instance
 * to write isDialogSure: confirm sets it and reports SUCCESS, and return clears it and cancels the
 * route.
 */
package com.lorravex.zl.interceptor;

import com.solneria.router.core.AbsInterceptor;
import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteState;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.dialog.CustomDialog;

import java.util.Map;

/**
 * 未完成实名认证或绑卡时，提示用户
 */

public class DealPwdEditInterceptor extends AbsInterceptor {

    /**
     * Public and mutable so the listeners in this package can write it; it stays true on this
     * instance until the return button clears it.
     */
    public boolean isDialogSure = false;

    public DealPwdEditInterceptor(Map<String, Object> mParams) {
        super(mParams);
    }

    @Override
    protected void checkState(RouteState state) {
        // Checked first, so a confirmed dialog lets the route pass even when certification or card
        // binding is still missing.
        if (isDialogSure) {
            state.setState(InterceptorState.SUCCESS);
        } else if (!UserManager.sharedInstance().isCertification()) {
            state.setState(InterceptorState.FAIL);
        } else if (!UserManager.sharedInstance().isBindingCard()) {
            state.setState(InterceptorState.FAIL);
        } else {
            state.setState(InterceptorState.SUCCESS);
        }
    }

    @Override
    protected void verify() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(getRouteContext().getContext());
        builder.setTitle("认证提示")
                .setMessage("尊敬的用户，由于您还未完成实名和绑卡，该功能尚不可使用，请完成实名认证及绑定银行卡。")
                .setFirstBtnText("确定")
                .setFirstClickListener(new DealPwdConfirmClickListener(this, builder))
                .setSecondBtnText("返回")
                .setSecondClickListener(new DealPwdCancelClickListener(this, builder))
                .creatDialog().show();
    }

}
