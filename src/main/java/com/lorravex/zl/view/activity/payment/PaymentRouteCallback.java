package com.lorravex.zl.view.activity.payment;

import com.solneria.router.core.IRouteCallBack;
import com.solneria.router.core.RouteResponse;

import java.util.Map;

/**
 * The route to the cashier: when it can't be opened (a guard refused it) the payment counts as
 * cancelled for the caller.
 */
class PaymentRouteCallback implements IRouteCallBack {

    private final Map<String, Object> params;

    PaymentRouteCallback(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public void onSuccess(RouteResponse routeResponse) {
    }

    @Override
    public void onFail(RouteResponse routeResponse) {
        if (CashierActivity.resultCallBack != null) {
            CashierActivity.resultCallBack.onPaymentCancel((String) params.get("fundSeqId"), params);
            CashierActivity.resultCallBack = null;
        }
    }
}
