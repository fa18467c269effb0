package com.melvezo.maojiuhui.model.service;

import com.melvezo.maojiuhui.model.data.AddressVO;
import com.melvezo.maojiuhui.model.data.AreaVO;
import com.melvezo.maojiuhui.model.data.CustomerPhoneVO;
import com.melvezo.maojiuhui.model.data.InvoiceDetailVO;
import com.melvezo.maojiuhui.model.data.ShareInviteVO;
import com.melvezo.maojiuhui.model.data.WineInfoListVO;
import com.melvezo.maojiuhui.model.data.agent.CustomerDataVO;
import com.melvezo.maojiuhui.model.data.agent.PurchaseQualificationDataVO;
import com.melvezo.maojiuhui.model.data.assets.BeanListVO;
import com.melvezo.maojiuhui.model.data.assets.CangBaoListVO;
import com.melvezo.maojiuhui.model.data.assets.ExpressItemVO;
import com.melvezo.maojiuhui.model.data.assets.InvoiceVO;
import com.melvezo.maojiuhui.model.data.assets.SinceAddressListVO;
import com.bridelia.httpclient.response.HttpStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Several Java parameter names differ from the names on the wire: getArea sends id as superId, and
 * getBeanList and getCangbaoRecordList send rowCount as pageCount. Their int paging values are
 * always sent, so a currentPage of 0 reaches the server as currentPage=0. String parameters that
 * are null are omitted. This is how getPurchaseQualificationList leaves out khUid, and how
 * getAddressList or getInvoiceList can be sent without an id. getCustomerList and
 * getPurchaseQualificationList take paging as strings, so nothing checks that the values are
 * numeric. The saveOrUpdate and delete posts return a string map rather than a typed object. Each
 * method returns a cold Observable; the request is sent only on subscription and resent on each
 * new one.
 */
public interface UserService {
    /**
     * 客服电话
     *
     * @return HttpStatus
     */
    @GET("api/user/customerServiceExecutive")
    Observable<HttpStatus<CustomerPhoneVO>> customerServiceExecutive();

    /**
     * 验证手机号是否注册
     *
     * @param mobile String
     * @return HttpStatus
     */
    @POST("api/user/checkMobileExclusive")
    @FormUrlEncoded
    Observable<HttpStatus> checkMobileExclusive(@Field("mobile") String mobile);

    /**
     * 获取省市区
     *
     * @return AreaVO
     */
    @GET("api/user/address/areaQuery")
    Observable<HttpStatus<ArrayList<AreaVO>>> getArea(@Query("superId") String id);

    /**
     * 获取收货地址列表
     *
     * @return AddressVO HttpStatus
     */
    @GET("api/user/address/query")
    Observable<HttpStatus<ArrayList<AddressVO>>> getAddressList(@Query("id") String id);

    /**
     * 自提点列表
     *
     * @return SinceAddressListVO HttpStatus
     */
    @GET("api/user/address/zitidianQuery")
    Observable<HttpStatus<SinceAddressListVO>> getSinceAddressList();

    /**
     * 地址新增或编辑
     *
     * @param fieldMap Map
     * @return HttpStatus
     */
    @POST("api/user/address/saveOrUpdate")
    @FormUrlEncoded
    Observable<HttpStatus<Map<String, String>>> addressSaveOrUpdate(@FieldMap Map<String, String> fieldMap);

    /**
     * 地址删除
     *
     * @param id String
     * @return HttpStatus
     */
    @POST("api/user/address/delete")
    @FormUrlEncoded
    Observable<HttpStatus<Map<String, String>>> addressDelete(@Field("id") String id);

    /**
     * 添加邀请码
     *
     * @return
     */
    @GET("api/vip/inviteMember")
    Observable<HttpStatus<WineInfoListVO>> inviteMember();

    /**
     * 获取发票列表
     *
     * @param id String
     * @return InvoiceVO HttpStatus
     */
    @GET("api/user/invoice/query")
    Observable<HttpStatus<ArrayList<InvoiceVO>>> getInvoiceList(@Query("id") String id);

    /**
     * 发票更新或保存
     *
     * @param fieldMap Map
     * @return HttpStatus
     */
    @POST("api/user/invoice/saveOrUpdate")
    @FormUrlEncoded
    Observable<HttpStatus<Map<String, String>>> addInvoiceInfo(@FieldMap Map<String, String> fieldMap);

    /**
     * 查看详情
     *
     * @param orderNumber 订单号
     * @return
     */
    @GET("api/user/invoice/detail")
    Observable<HttpStatus<InvoiceDetailVO>> getInvoiceDetail(@Query("orderNumber") String orderNumber);

    /**
     * 获取MM豆列表
     *
     * @param currentPage 当前页码
     * @param rowCount    每页获取多少
     * @return BeanListVO HttpStatus
     */
    @GET("api/user/scoreList")
    Observable<HttpStatus<BeanListVO>> getBeanList(@Query("currentPage") int currentPage, @Query("pageCount") int rowCount);

    /**
     * 酒品仓报列表
     *
     * @param currentPage 当前页码
     * @param rowCount    每页获取多少
     * @return CangBaoListVO HttpStatus
     */
    @GET("api/possession/warehouseDetails")
    Observable<HttpStatus<CangBaoListVO>> getCangbaoRecordList(@Query("currentPage") int currentPage, @Query("pageCount") int rowCount);

    /**
     * 客户物流信息
     *
     * @param expressNo   String
     * @param orderNumber String
     * @return List<ExpressItemVO> HttpStatus
     */
    @GET("api/express/query")
    Observable<HttpStatus<List<ExpressItemVO>>> getExpressDetail(@Query("expressNo") String expressNo,
                                                                 @Query("orderNumber") String orderNumber);

    /**
     * 客户资料管理
     *
     * @param currentPage String
     * @param pageCount   String
     * @return CustomerDataVO HttpStatus
     */
    @GET("api/user/customerList")
    Observable<HttpStatus<CustomerDataVO>> getCustomerList(@Query("currentPage") String currentPage,
                                                           @Query("pageCount") String pageCount);

    /**
     * 获取资格分享邀请码
     *
     * @return ShareInviteVO HttpStatus
     */
    @GET("api/user/shareInvite")
    Observable<HttpStatus<ShareInviteVO>> shareInvite();

    /**
     * 资格交易列表 khUid不传 是自己的
     *
     * @param khUid       String
     * @param currentPage String
     * @param pageCount   String
     * @return HttpStatus
     */
    @GET("api/user/purchaseQualificationList")
    Observable<HttpStatus<PurchaseQualificationDataVO>> getPurchaseQualificationList(@Query("khUid") String khUid,
                                                                                     @Query("currentPage") String currentPage,
                                                                                     @Query("pageCount") String pageCount);
}
