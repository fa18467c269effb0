/*
 * Guards the exchange-wine route. The check passes when checkPassed is set, or when the user is
 * both certified and has a bound card. Otherwise verify shows a dialog asking the user to finish
 * real-name card binding, with a confirm button and a cancel button.
 */
package com.melvezo.maojiuhui.common.route;

import com.solneria.router.core.AbsInterceptor;
import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteState;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.dialog.CustomDialog;

import java.util.Map;

/*
* 兑换酒品
* */
public class ExchangeWineEditInterceptor extends AbsInterceptor {
    public ExchangeWineEditInterceptor(Map<String, Object> params) {
        super(params);
    }

    /**
     * Starts false; while true, checkState reports SUCCESS without asking UserManager.
     */
    public boolean checkPassed = false;

    @Override
    protected void checkState(RouteState routeState) {
        if (checkPassed) {
            routeState.setState(InterceptorState.SUCCESS);
            return;
        }

        boolean isCertification = UserManager.sharedInstance().isCertification();

        // Both steps are required: an uncertified user fails here, and a certified user without a
        // bound card fails in the inner branch. Either failure leads to the same dialog.
        if (!isCertification) {
            routeState.setState(InterceptorState.FAIL);
        } else {
            if (UserManager.sharedInstance().isBindingCard()) {
                routeState.setState(InterceptorState.SUCCESS);
            } else {
                routeState.setState(InterceptorState.FAIL);
            }
        }
    }

    @Override
    protected void verify() {
        // Both listeners receive this interceptor and the same builder, so a button handler can
        // reach the route and the dialog it belongs to.
        CustomDialog.Builder builder = new CustomDialog.Builder(getRouteContext().getContext());
        builder.setMessage("兑换酒品需要您完成实名绑卡")
            .setFirstBtnText("去完成")
            .setFirstClickListener(new ExchangeWineConfirmListener(this,builder))
            .setSecondBtnText("取消")
            .setSecondClickListener(new ExchangeWineCancelListener(this,builder))
            .creatDialog()
            .show();
    }

}
