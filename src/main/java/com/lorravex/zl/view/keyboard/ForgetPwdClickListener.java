package com.lorravex.zl.view.keyboard;

import android.view.View;

import com.bridelia.utils.StringUtil;
import com.solneria.router.core.RouteManager;

/**
 * "忘记密码" in the password dialog: closes it and opens the caller's recovery route, by default
 * the payment-password recovery.
 */
class ForgetPwdClickListener implements View.OnClickListener {

    static final String DEFAULT_ROUTE = "/user/reset-trade-pwd";

    private final PopEnterPassword dialog;
    private final String routeUrl;

    ForgetPwdClickListener(PopEnterPassword dialog, String routeUrl) {
        this.dialog = dialog;
        this.routeUrl = routeUrl;
    }

    @Override
    public void onClick(View v) {
        dialog.clearPwd();
        dialog.dismiss();
        RouteManager.getInstance().build(StringUtil.isEmpty(routeUrl) ? DEFAULT_ROUTE : routeUrl).go(v.getContext());
    }
}
