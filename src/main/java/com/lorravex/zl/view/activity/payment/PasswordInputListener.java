package com.lorravex.zl.view.activity.payment;

import com.lorravex.zl.view.keyboard.PopEnterPassword;

import java.util.HashMap;
import java.util.Map;

/**
 * The entered payment password of the code screen: sends it for checking with the pending order
 * and the dialog's type, which comes back in checkoutPwdSuccess.
 */
class PasswordInputListener implements PopEnterPassword.OnInputListener {

    private final SweepPaymentActivity activity;
    private final String origOrderId;
    private final String origRequestSn;
    private final String type;
    private final Map<String, String> params;
    private final long delay;

    PasswordInputListener(SweepPaymentActivity activity, String origOrderId, String origRequestSn, String type,
                          Map<String, String> params, long delay) {
        this.activity = activity;
        this.origOrderId = origOrderId;
        this.origRequestSn = origRequestSn;
        this.type = type;
        this.params = params;
        this.delay = delay;
    }

    @Override
    public void onInputFinish(String password, String randomToken) {
        Map<String, String> map = new HashMap<>();
        map.put("password", password);
        map.put("randomToken", randomToken);
        map.put("verificationType", type);
        map.put("origOrderId", origOrderId);
        map.put("origRequestSn", origRequestSn);
        activity.presenter.checkoutSubmit(map, params, delay);
    }
}
