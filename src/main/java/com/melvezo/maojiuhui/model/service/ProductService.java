package com.melvezo.maojiuhui.model.service;

import com.melvezo.maojiuhui.model.AdvertiseListVO;
import com.melvezo.maojiuhui.model.data.product.HomeRecommendVO;
import com.melvezo.maojiuhui.model.data.product.MoreIndexVO;
import com.melvezo.maojiuhui.model.data.product.OldTypeVO;
import com.melvezo.maojiuhui.model.data.product.OldWineVO;
import com.melvezo.maojiuhui.model.data.product.ProductDetailVO;
import com.melvezo.maojiuhui.model.data.product.ProductIndexVO;
import com.melvezo.maojiuhui.model.data.product.TransferProductVO;
import com.bridelia.httpclient.response.HttpStatus;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getAdvertisementList is the only call here whose result is not wrapped in HttpStatus. The
 * getProductIndex overloads share one path: the one-argument form sends only code, while the
 * three-argument form always sends brand, even as 0, since it is an int. The sorted
 * getTransferProductList uses the path without V1, and the one-argument form uses the V1 path.
 * getProductDetail places code into the path, where Retrofit percent-encodes it, so a slash in
 * code becomes %2F. Null serialNumber or giveCode values are left out. sendNotice sends
 * orderNumber as paymentBill, and getOldWine sends pageNumber as currentPage, so
 * Java names differ from the names on the wire.
 */
public interface ProductService {

    /**
     * 获得全部产品的最新价格指数（K线图专用）
     *
     * @return
     */
    @GET("api/product/index/priceList")
    Observable<HttpStatus<MoreIndexVO>> getProductListIndex();

    /**
     * 获得产品价格指数
     *
     * @param wineCode 酒编码
     * @param wineYear 年份
     * @param brand    品牌
     * @return
     */
    @GET("api/product/index/price/V1")
    Observable<HttpStatus<ProductIndexVO>> getProductIndex(@Query("productYear") String wineYear,
                                                           @Query("brand") int brand,
                                                           @Query("code") String wineCode);

    /**
     * 根据编码获得产品价格指数
     *
     * @param wineCode 酒编码
     * @return
     */
    @GET("api/product/index/price/V1")
    Observable<HttpStatus<ProductIndexVO>> getProductIndex(@Query("code") String wineCode);

    /**
     * 获得广告列表
     *
     * @param platformId 平台标识
     * @param type       类型: IMAGE(图片),VIDEO(视频)
     * @param naviType   导航类型: APP(跳转本地APP),HTML5(跳转H5)
     * @return
     */
    @GET("advertisement/list")
    Observable<AdvertiseListVO> getAdvertisementList(@Query("platformId") String platformId,
                                                     @Query("type") String type,
                                                     @Query("naviType") String naviType);

    /**
     * 首页推荐
     *
     * @return HttpStatus
     */
    @GET("api/product/index/recommend")
    Observable<HttpStatus<List<HomeRecommendVO>>> getHomeRecommendProduct();

    /**
     * 转让酒品列表
     *
     * @param type 1 选中， 2 其他
     * @return HttpStatus
     */
    @GET("api/product/transfer/products/V1")
    Observable<HttpStatus<TransferProductVO>> getTransferProductList(@Query("type") int type);

    /**
     * 转让酒品列表 全部
     *
     * @param type 1 选中， 2其他
     * @return HttpStatus
     */
    @GET("api/product/transfer/products/V1 ")
    Observable<HttpStatus<TransferProductVO>> getWineList(@Query("type") String type);

    /**
     * 转让酒品列表 带排序
     *
     * @param type 1 选中， 2 其他
     * @return HttpStatus
     */
    @GET("api/product/transfer/products")
    Observable<HttpStatus<TransferProductVO>> getTransferProductList(@Query("type") int type,
                                                                     @Query("sortField") String sortField,
                                                                     @Query("sortOrder") String sortOrder);

    /**
     * 获取产品详情
     *
     * @param code String
     * @return ProductDetailVO HttpStatus
     */
    @GET("api/product/detail/{code}")
    Observable<HttpStatus<ProductDetailVO>> getProductDetail(@Path("code") String code,
                                                             @Query("serialNumber") String serialNumber,
                                                             @Query("giveCode") String giveCode);

    /**
     * 查看老酒市场列表
     *
     * @param pageSize 每页数量
     * @param pageNumber 当前页
     * @param brand 品牌
     * @return
     */
    @GET("api/product/oldMT")
    Observable<HttpStatus<OldWineVO>> getOldWine(@Query("pageSize") int pageSize,
                                                 @Query("currentPage") int pageNumber,
                                                 @Query("brand") String brand);

    /**
     * 老酒所有品牌列表
     *
     * @return
     */
    @GET("api/product/types")
    Observable<HttpStatus<OldTypeVO>> getOldWineTypeList();

    /**
     * 线下支付，通知服务端已支付
     *
     * @param orderNumber 订单号
     * @param fee         fee 参数
     * @return
     */
    @GET("api/transaction/offline/sendNotice")
    Observable<HttpStatus> sendNotice(@Query("paymentBill") String orderNumber,
                                      @Query("fee") String fee);

    /**
     * 线下支付，取消订单
     *
     * @param orderNumber 订单号
     * @return
     */
    @POST("api/transaction/offline/cancelOrder")
    @FormUrlEncoded
    Observable<HttpStatus<Map<String, String>>> cancelOrder(@Field("orderNumber") String orderNumber);
}
