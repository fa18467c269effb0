package com.melvezo.maojiuhui.view.activity.deal;

import com.lorravex.zl.view.keyboard.PopEnterPassword;

import java.util.Map;

/**
 * The entered payment password of a buy paid by beans: submits the order with it.
 */
class IntegralPayInputListener implements PopEnterPassword.OnInputListener {
    final BuyWineActivity activity;

    IntegralPayInputListener(BuyWineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String password, String randomToken) {
        Map<String, String> params = activity.getBuyParams();
        params.put("payType", activity.payType);
        params.put("transactionPassword", password);
        params.put("randomToken", randomToken);
        activity.presenter.submit(params, activity.payType);
    }
}
