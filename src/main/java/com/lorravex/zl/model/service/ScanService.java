/*
 * Wraps the QR-payment flow as Retrofit calls. They query shop info for a scanned code, fetch a
 * coupon, get a payment code, submit the payment, poll for its result, check a password, page the
 * payment records, and sign or unsign a bank. Each returns a cold RxJava Observable. Calls do not
 * share state.
 */
package com.lorravex.zl.model.service;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.data.payment.DiscountVO;
import com.lorravex.zl.model.data.payment.PaymentCodeVO;
import com.lorravex.zl.model.data.payment.PaymentRecordDataVO;
import com.lorravex.zl.model.data.payment.ShopInfoVO;
import com.lorravex.zl.model.data.payment.SweptResultVO;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ScanService {
    /*
        扫描
     */
    @GET("api/qrPay/qrQuery")
    Observable<HttpStatus<ShopInfoVO>> getShopInfo(@Query("qrCode") String code);

    /*
    获取优惠券
 */
    @GET("api/qrPay/getCoupon")
    Observable<HttpStatus<DiscountVO>> getDiscountInfo(@Query("orderId") String orderId, @Query("cardToken") String cardToken, @Query("amt") String amt, @Query("risk") String risk);

    /**
     * All query names and values come from the caller's map. Retrofit throws on a null key or
     * value.
     */
    @GET("api/qrPay/getPaymentCode")
    Observable<HttpStatus<PaymentCodeVO>> getPaymentCode(@QueryMap Map<String, String> params);

    /**
     * 提交扫码支付
     */
    @FormUrlEncoded
    @POST("api/qrPay/pay.decryption")
    Observable<HttpStatus<SweptResultVO>> submitScanPay(@FieldMap Map<String, String> params);

    /**
     * 获取扫码支付结果信息
     */
    @GET("api/qrPay/message/notice")
    Observable<HttpStatus<SweptResultVO>> getSweptNotification(@QueryMap Map<String, String> params);

    /**
     * 校验密码
     */
    @FormUrlEncoded
    @POST("api/qrPay/message/validatePassword.decryption")
    Observable<HttpStatus> checkPwd(@FieldMap Map<String, String> params);

    /**
     * 获取扫码交易记录
     */
    @GET("api/qrPay/queryPayRecord")
    Observable<HttpStatus<PaymentRecordDataVO>> getPaymentRecord(
            @Query("currentPage") int currentPage,
            @Query("pageCount") int pageCount,
            @Query("refreshDirection") String refreshDirection,
            @Query("selectedMonth") String month);

    /**
     * Posts the caller's form map to api/qrPay/bankSign, and callers receive only the status.
     */
    @FormUrlEncoded
    @POST("api/qrPay/bankSign")
    Observable<HttpStatus> submitSign(@FieldMap Map<String, String> params);
    /**
     * Posts the caller's form map to api/qrPay/delSign, the reverse path of submitSign, and
     * returns only the status.
     */
    @FormUrlEncoded
    @POST("api/qrPay/delSign")
    Observable<HttpStatus> releaseSign(@FieldMap Map<String, String> params);
}
