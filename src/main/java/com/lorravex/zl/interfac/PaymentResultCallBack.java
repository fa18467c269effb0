package com.lorravex.zl.interfac;

import java.util.Map;

/**
 * 支付结果回调
 */

public interface PaymentResultCallBack {
    /**
     * 支付成功
     *
     * @param goodsRefNo 货物参考编号
     * @param data       成功后返回的数据
     */
    void onPaymentSuccess(String goodsRefNo, Map<String, Object> data);

    /**
     * 支付失败
     *
     * @param code        错误码
     * @param errorMsg    错误信息
     * @param goodsRefNo  货物参考编号
     * @param data        业务数据 需要获取业务报错内容
     */
    void onPaymentError(String code, String errorMsg, String goodsRefNo, Map<String, Object> data);

    /**
     * 支付取消
     * @param goodsRefNo 货物参考编号
     * @param data  业务数据
     */
    void onPaymentCancel(String goodsRefNo, Map<String, Object> data);

}
