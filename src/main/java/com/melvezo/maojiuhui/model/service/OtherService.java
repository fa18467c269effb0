package com.melvezo.maojiuhui.model.service;

import com.melvezo.maojiuhui.model.data.BulletinDetailVO;
import com.melvezo.maojiuhui.model.data.BulletinItemVO;
import com.melvezo.maojiuhui.model.data.QrCodeVO;
import com.melvezo.maojiuhui.model.data.appreciate.WineAppreciateListVO;
import com.melvezo.maojiuhui.model.data.appreciate.WineAppreciateTypeVO;
import com.bridelia.httpclient.response.HttpStatus;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * buriedPointAdd starts its path with a slash, so Retrofit resolves it from the host root and
 * drops any path segment in the base URL, unlike the other methods here. In qrCode the int and
 * long parameters are always sent. A missing second wine still sends wineNumTwo=0, while a null
 * wineCodeTwo is omitted, e.g. inviteId=7&wineCodeOne=A&wineNumOne=2&wineNumTwo=0.
 */
public interface OtherService {
    /**
     * 添加埋点信息
     *
     * @param fieldMap Map
     * @return HttpStatus
     */
    @POST("/buriedPointAdd")
    @FormUrlEncoded
    Observable<HttpStatus> buriedPointAdd(@FieldMap Map<String, String> fieldMap);

    /**
     * 公告列表
     *
     * @return HttpStatus
     */
    @GET("api/qt/notice/all")
    Observable<HttpStatus<List<BulletinItemVO>>> getBulletinList();

    /**
     * 公告详情
     *
     * @param bulletinId String
     * @return HttpStatus
     */
    @GET("api/qt/notice/detail")
    Observable<HttpStatus<BulletinDetailVO>> getBulletinDetail(@Query("bulletinId") String bulletinId);

    /**
     * 鉴赏分类
     *
     * @return HttpStatus List
     */
    @GET("api/qt/connoisseur/types")
    Observable<HttpStatus<List<WineAppreciateTypeVO>>> getAppreciateTypeList();

    /**
     * 白酒鉴赏
     *
     * @param pageSize    每页数量
     * @param currentPage 当前页
     * @param type        白酒分类
     * @return
     */
    @GET("api/qt/connoisseur/all")
    Observable<HttpStatus<WineAppreciateListVO>> getAppreciateList(@Query("pageSize") int pageSize,
                                                                   @Query("currentPage") int currentPage,
                                                                   @Query("type") String type);

    /**
     * 获取二维码和分享码
     *
     * @param inviteId    long
     * @param wineCodeOne String
     * @param wineNumOne  int
     * @param wineCodeTwo String
     * @param wineNumTwo  int
     * @return QrCodeVO HttpStatus
     */
    @GET("api/vip/qrCode")
    Observable<HttpStatus<QrCodeVO>> qrCode(@Query("inviteId") long inviteId,
                                            @Query("wineCodeOne") String wineCodeOne,
                                            @Query("wineNumOne") int wineNumOne,
                                            @Query("wineCodeTwo") String wineCodeTwo,
                                            @Query("wineNumTwo") int wineNumTwo);
}
