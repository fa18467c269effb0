/*
 * Collects payment parameters in a shared singleton and launches CashierActivity with them.
 * Callers chain pay, optionally withParams, and then callBack. The order matters because
 * withParams empties the map, and callBack writes the order fields over it before starting the
 * activity.
 */
package com.lorravex.zl.paymentsdk;

import android.content.Context;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.interfac.PaymentResultCallBack;
import com.lorravex.zl.view.activity.payment.CashierActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 入参构建
 */
public class PaymentBuilder {

    private static PaymentBuilder instance;
    /**
     * The same map is reused across payments and handed to CashierActivity as it is.
     */
    private Map<String, Object> params = new HashMap<>();

    private Context context;
    private String fundSeqId;
    private long orderTime;
    private String instuId;
    private String instuName;
    private String orderAmount;
    private String orderDesc;

    public static PaymentBuilder getInstance() {
        if (instance == null)
            instance = new PaymentBuilder();
        return instance;
    }

    public PaymentBuilder pay(Context context, String fundSeqId, long orderTime, String instuId, String instuName, String orderAmount, String orderDesc) {
        this.context = context;
        this.fundSeqId = fundSeqId;
        this.orderTime = orderTime;
        this.instuId = instuId;
        this.instuName = instuName;
        this.orderAmount = orderAmount;
        this.orderDesc = orderDesc;
        return this;
    }

    public PaymentBuilder withParams(Map<String, String> params) {
        // Extra keys from an earlier payment are dropped; a null or empty argument leaves the map
        // empty.
        this.params.clear();
        if (params != null && !params.isEmpty())
            this.params.putAll(params);
        return this;
    }

    public void callBack(PaymentResultCallBack paymentResultCallBack) {
        params.put("fundSeqId", fundSeqId);
        // An empty description falls back to the default text 支付.
        params.put("orderDesc", StringUtil.isEmpty(orderDesc) ? "支付" : orderDesc);
        params.put("orderAmount", orderAmount);
        params.put("orderTime", orderTime);
        params.put("instuId", instuId);
        params.put("instuName", instuName);
        Context startContext = context;
        // The builder is a singleton, so the context is cleared so that it is not held after
        // launch.
        context = null;
        CashierActivity.startActivity(startContext, params, paymentResultCallBack);
    }
}
