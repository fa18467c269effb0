/*
 * Sends payment, balance withdrawal, recharge, offline recharge and its SMS notice, and the
 * withdrawal-limit query as Retrofit calls returning RxJava Observables. Most operations exist
 * twice, on an api/transaction path and on a user/ or offline/ path whose method name ends in YMT.
 * The caller picks which of the pair to call. Parameters go as caller-built form maps, so field
 * names are not checked here.
 */
package com.lorravex.zl.model.service;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.data.deal.BalanceRechargeOfflineResultVO;
import com.lorravex.zl.model.data.deal.BalanceWithdrawLimitVO;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Methods declared as a raw HttpStatus give no typed body. The others parse into the declared
 * generic type.
 */
public interface DealService {

    /**
     * 支付
     */
    @FormUrlEncoded
    @POST("order/payment.decryption")
    Observable<HttpStatus> paySubmit(@FieldMap Map<String, String> params);

    /**
     * 余额提现
     */
    @FormUrlEncoded
    @POST("api/transaction/withdraw.verify")
    Observable<HttpStatus<Map<String, String>>> balanceWithdrawSubmit(@FieldMap Map<String, String> params);

    /**
     * 余额提现
     */
    @FormUrlEncoded
    @POST("user/withdraw.decryption")
    Observable<HttpStatus<Map<String, String>>> balanceWithdrawSubmitYMT(@FieldMap Map<String, String> params);
    /**
     * 余额充值
     */
    @FormUrlEncoded
    @POST("api/transaction/recharge.decryption")
    Observable<HttpStatus<Map<String, String>>> balanceRecharge(@FieldMap Map<String, String> params);

    /**
     * 余额充值
     */
    @FormUrlEncoded
    @POST("user/recharge/V1.decryption")
    Observable<HttpStatus> balanceRechargeYMT(@FieldMap Map<String, String> params);


    /**
     * Posts the caller's map to api/transaction/sendNotice and returns only the status.
     */
    @FormUrlEncoded
    @POST("api/transaction/sendNotice")
    Observable<HttpStatus> balanceRechargeOfflineSendSMS(@FieldMap Map<String, String> params);
    /**
     * The YMT counterpart of the method above, posting to offline/rechargeSendSMS instead.
     */
    @FormUrlEncoded
    @POST("offline/rechargeSendSMS")
    Observable<HttpStatus> balanceRechargeOfflineSendSMSYMT(@FieldMap Map<String, String> params);

    /**
     * 余额离线充值
     */
    @FormUrlEncoded
    @POST("api/transaction/offline.decryption")
    Observable<HttpStatus<BalanceRechargeOfflineResultVO>> balanceRechargeOfflineSubmit(@FieldMap Map<String, String> params);
    /**
     * 余额离线充值
     */
    @FormUrlEncoded
    @POST("offline/rechargeSubmit/V1.decryption")
    Observable<HttpStatus<BalanceRechargeOfflineResultVO>> balanceRechargeOfflineSubmitYMT(@FieldMap Map<String, String> params);

    /**
     * 获取余额提现限额
     */
    @GET("api/transaction/balanceLimit")
    Observable<HttpStatus<BalanceWithdrawLimitVO>> getBalanceWithdrawLimit();
    /**
     * 获取余额提现限额
     */
    @GET("user/balance/limit/query")
    Observable<HttpStatus<BalanceWithdrawLimitVO>> getBalanceWithdrawLimitYMT();
}
