/*
 * Declares Retrofit calls for a user's assets: fund and transfer-in statements, order records,
 * electronic wine cards, purchase qualifications and wine holdings. Each method returns an RxJava
 * Observable wrapping an HttpStatus, and Retrofit sends the request only when that Observable is
 * subscribed. Reads are GET requests built from @Query parameters. Actions that change state are
 * form-encoded POSTs built from @Field or @FieldMap values. Paging values go as strings to the
 * statement lists but as ints to the order records, and the caller must advance the page argument
 * itself.
 */
package com.melvezo.maojiuhui.model.service;

import com.melvezo.maojiuhui.model.data.assets.CapitalListVO;
import com.melvezo.maojiuhui.model.data.assets.ExChangeResultVO;
import com.melvezo.maojiuhui.model.data.assets.GiveWineResultVO;
import com.melvezo.maojiuhui.model.data.assets.MyEWineCardVO;
import com.melvezo.maojiuhui.model.data.assets.MyPurchaseQualificationVO;
import com.melvezo.maojiuhui.model.data.assets.MyWineVO;
import com.melvezo.maojiuhui.model.data.assets.OrderRecordVO;
import com.melvezo.maojiuhui.model.data.assets.TransferAccountListVO;
import com.bridelia.httpclient.response.HttpStatus;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AssetsService {

    /**
     * 资金的明细
     *
     * @param rowCount  每页展示的条数
     * @param browIndex 页码变量
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @return
     */
    @GET("api/possession/financialDetails")
    Observable<HttpStatus<CapitalListVO>> getCapitalList(@Query("rowCount") String rowCount,
                                                         @Query("browIndex") String browIndex,
                                                         @Query("startDate") String startDate,
                                                         @Query("endDate") String endDate);

    /**
     * 转入账单查询
     *
     * @param rowCount  每页展示的条数
     * @param browIndex 页码变量
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @return
     */
    @GET("api/possession/historyCapitalQuery")
    Observable<HttpStatus<TransferAccountListVO>> getTransferAccountList(@Query("rowCount") String rowCount,
                                                                         @Query("browIndex") String browIndex,
                                                                         @Query("startDate") String startDate,
                                                                         @Query("endDate") String endDate);

    /**
     * 转入账单查询当前
     *
     * @return
     */
    @GET("api/possession/capitalQuery")
    Observable<HttpStatus<TransferAccountListVO>> getTransferAccountListCurrent();

    /**
     * 查询历史订单订单记录
     *
     * @param orderType   active(待发货)，transfered(已发货)，completed(已完成)，all(所有订单)
     * @param currentPage 当前页
     * @param pageCount   每页数量
     * @return
     */
    @GET("api/transaction/records")
    Observable<HttpStatus<OrderRecordVO>> getOrderRecord(@Query("orderType") String orderType,
                                                         @Query("pageCount") int pageCount,
                                                         @Query("currentPage") int currentPage);

    /**
     * 根据订单号查询订单记录
     *
     * @param orderType orderType
     * @param orderNo   orderNo
     * @return
     */
    @GET("api/transaction/records")
    Observable<HttpStatus<OrderRecordVO>> getOrderRecord(@Query("orderType") String orderType,
                                                         @Query("orderNo") String orderNo);

    /**
     * 赠送酒
     *
     * @param fieldMap Map
     * @return http status
     */
    @POST("api/eWineCard/add.decryption")
    @FormUrlEncoded
    Observable<HttpStatus<GiveWineResultVO>> giveWine(@FieldMap Map<String, String> fieldMap);

    /**
     * 送出购买资格
     *
     * @param fieldMap Map
     * @return
     */
    @POST("api/possession/purchaseQualification/presented")
    @FormUrlEncoded
    Observable<HttpStatus> postPurchaseQualification(@FieldMap Map<String, String> fieldMap);

    /**
     * 我的电子酒卡列表
     *
     * @param status 0 未被领取， 1， 已被领取，2，过期，不填返回所有
     * @return
     */
    @GET("api/eWineCard/list")
    Observable<HttpStatus<MyEWineCardVO>> getMyEWineCardList(@Query("status") String status);

    /**
     * 撤销电子酒卡
     *
     * @param eWineCardNo 赠酒编号
     * @return
     */
    @POST("api/eWineCard/repeal")
    @FormUrlEncoded
    Observable<HttpStatus> revokeEWineCard(@Field("eWineCardNo") String eWineCardNo);

    /**
     * 撤销送达的购买资格
     *
     * @param giveCode 赠与编号
     * @return
     */
    @POST("api/purchaseQualification/revocationShare")
    @FormUrlEncoded
    Observable<HttpStatus> revocationShare(@Field("giveCode") String giveCode);

    /**
     * 资格兑换
     *
     * @param secret 兑换码
     * @return
     */
    @POST("api/eWineCard/conversion")
    @FormUrlEncoded
    Observable<HttpStatus<ExChangeResultVO>> exchangeWine(@Field("conversionPwd") String secret);

    /**
     * Looks up one wine card by its number; the payload is a plain string map, so callers read its
     * entries by key rather than through a typed object.
     */
    @GET("api/eWineCard/getStatus")
    Observable<HttpStatus<Map<String, String>>> getHasReceived(@Query("eWineCardNo") String eWineCardNo);

    /**
     * Filters only by qualification status and takes no paging arguments; the payload is a bare
     * list rather than a page object.
     */
    @GET("api/possession/purchaseQualification/query")
    Observable<HttpStatus<ArrayList<MyPurchaseQualificationVO>>> getMyPurchaseQualificationList(@Query("qualificationStatus")
                                                                                                       String qualificationStatus);
    /**
     * Shares its path with getMyWineNew; this form filters by wine type and jjsCode, and either
     * argument left null is omitted from the query.
     */
    @GET("api/possession/myWine/V1")
    Observable<HttpStatus<MyWineVO>> getMyWine(@Query("wineType") String wineType,@Query("jjsCode")String jjsCode);

    /**
     * Sends only erpCode to the same path as getMyWine, so the two requests differ just in which
     * query parameters they carry.
     */
    @GET("api/possession/myWine/V1")
    Observable<HttpStatus<MyWineVO>> getMyWineNew(@Query("erpCode") String erpCode);
}
