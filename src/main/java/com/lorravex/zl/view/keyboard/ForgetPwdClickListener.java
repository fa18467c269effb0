package com.lorravex.zl.view.keyboard;

import android.view.View;

import com.bridelia.rxbus.RxBus;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.event.ResetDealPwdEvent;
import com.solneria.router.core.RouteManager;

/**
 * "忘记密码" in the password dialog: closes it and opens the payment-password recovery. The
 * caller's route goes ahead as a sticky ResetDealPwdEvent, so the reset screen returns there.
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
        if (StringUtil.isNotEmpty(routeUrl)) {
            ResetDealPwdEvent event = new ResetDealPwdEvent();
            event.setGoBankUrl(routeUrl);
            RxBus.shareInstance().postSticky(event);
        }
        RouteManager.getInstance().build(DEFAULT_ROUTE).go(v.getContext());
    }
}
