package com.melvezo.maojiuhui.model.service;

import com.melvezo.maojiuhui.model.data.BuyResultVO;
import com.melvezo.maojiuhui.model.data.assets.MyWineVO;
import com.bridelia.httpclient.response.HttpStatus;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface DealService {
    /**
     * Returns one MyWineVO.MyWineItemVO for the given orderNo rather than a list. A null orderNo
     * is dropped from the query.
     */
    @GET("api/transaction/prepareDrawWine")
    Observable<HttpStatus<MyWineVO.MyWineItemVO>> getMyWineOrder(@Query("orderNo") String orderNo);
    /**
     * 提货
     *
     * @param fieldMap
     * @return
     */
    @POST("api/transaction/drawWine.decryption")
    @FormUrlEncoded
    Observable<HttpStatus<Map<String, String>>> drawWine(@FieldMap Map<String, String> fieldMap);

    /**
     * 进行购买发起购买
     *
     * @param fieldMap Map
     * @return http status
     */
    @POST("api/transaction/purchase.decryption")
    @FormUrlEncoded
    Observable<HttpStatus<BuyResultVO>> buyWineSubmit(@FieldMap Map<String, String> fieldMap);

    /**
     * 进行购买发起购买
     *
     * @param fieldMap Map
     * @return http status
     */
    @POST("api/transaction/purchase.offline")
    @FormUrlEncoded
    Observable<HttpStatus<BuyResultVO>> buyWineSubmitOffline(@FieldMap Map<String, String> fieldMap);


    /**
     * 微信支付状态检查
     *
     * @param orderNumber
     * @return
     */
    @POST("api/transaction/weixinpay/order/status")
    @FormUrlEncoded
    Observable<HttpStatus<BuyResultVO>> weixinStatus(@Field("orderNumber") String orderNumber);

    /**
     * 转让酒交易提交
     *
     * @param fieldMap Map
     * @return http status
     */
    @POST("api/product/transfer/transferPurchase.decryption")
    @FormUrlEncoded
    Observable<HttpStatus<BuyResultVO>> buyTransferWineSubmit(@FieldMap Map<String, String> fieldMap);

    /**
     * 转让酒线下交易提交
     *
     * @param fieldMap Map
     * @return http status
     */
    @POST("api/product/transfer/transferPurchase.offline")
    @FormUrlEncoded
    Observable<HttpStatus<BuyResultVO>> buyTransferWineSubmitOffline(@FieldMap Map<String, String> fieldMap);

    /**
     * 转让申请
     *
     * @param fieldMap Map
     * @return http status
     */
    @POST("api/product/transfer/applyTransfer.transaction")
    @FormUrlEncoded
    Observable<HttpStatus> transferSubmit(@FieldMap Map<String, String> fieldMap);

    /**
     * 取消转让
     *
     * @param orderNo orderNo
     * @return
     */
    @POST("api/product/transfer/cancellation")
    @FormUrlEncoded
    Observable<HttpStatus> transferCancel(@Field("orderNo") String orderNo);
}
