package com.melvezo.maojiuhui.model.service;

import com.melvezo.maojiuhui.model.data.im.QualificationStateVO;
import com.melvezo.maojiuhui.model.data.im.SearchFriendsVO;
import com.melvezo.maojiuhui.model.data.im.UserInFoVO;
import com.bridelia.httpclient.response.HttpStatus;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Calls are cold Observables, so nothing is sent until subscription. friendAdd and
 * friendRemarkUpdate post form fields. friendDel, receiveQualification and querySend are GETs
 * whose values travel in the query string, where a null value is omitted. infoUpdate sends accid
 * as its own field and then every entry of fieldMap; if the map also holds an accid key, both
 * pairs are sent. searchFriends takes paging as strings, so pageNo and pageSize are passed through
 * without any numeric check.
 */
public interface IMService {

    /**
     * 发送购买资格
     *
     * @param fieldMap Map
     * @return HttpStatus
     */
    @POST("user/im/sendQualification.decryption")
    @FormUrlEncoded
    Observable<HttpStatus> sendQualification(@FieldMap Map<String, String> fieldMap);

    /**
     * 发送状态查询(是否撤销 送达 已领取)
     *
     * @param giveCode String
     * @return QualificationStateVO HttpStatus
     */
    @GET("user/im/querySend/V1")
    Observable<HttpStatus<QualificationStateVO>> querySend(@Query("giveCode") String giveCode);

    /**
     * 领取赠送的购买资格
     *
     * @param giveCode String
     * @return HttpStatus
     */
    @GET("user/im/receiveQualification")
    Observable<HttpStatus> receiveQualification(@Query("giveCode") String giveCode);

    /**
     * 添加好友
     *
     * @param accid String
     * @param faccid String
     * @param msg    String
     * @return HttpStatus
     */
    @POST("user/im/friendAdd")
    @FormUrlEncoded
    Observable<HttpStatus> friendAdd(@Field("accid") String accid,
                                     @Field("faccid") String faccid,
                                     @Field("msg") String msg);

    /**
     * 删除好友
     *
     * @param accid  String
     * @param faccid String
     * @return HttpStatus
     */
    @GET("user/im/friendDel")
    Observable<HttpStatus> friendDel(@Query("accid") String accid,
                                     @Query("faccid") String faccid);

    /**
     * 更新好友备注
     *
     * @param accid  String
     * @param faccid String
     * @param alias  String
     * @return HttpStatus
     */
    @POST("user/im/friendRemarkUpdate")
    @FormUrlEncoded
    Observable<HttpStatus> friendRemarkUpdate(@Field("accid") String accid,
                                              @Field("faccid") String faccid,
                                              @Field("alias") String alias);

    /**
     * 查询好友基本资料
     *
     * @param accid String
     * @return UserInFoVO HttpStatus
     */
    @GET("user/im/info")
    Observable<HttpStatus<UserInFoVO>> info(@Query("accid") String accid);

    /**
     * 好友基本资料更新
     *
     * @param accid    String
     * @param fieldMap FieldMap
     * @return HttpStatus
     */
    @POST("user/im/infoUpdate")
    @FormUrlEncoded
    Observable<HttpStatus> infoUpdate(@Field("accid") String accid, @FieldMap Map<String, String> fieldMap);

    /**
     * 查找好友
     *
     * @param queryKey String
     * @param pageNo   String
     * @param pageSize String
     * @return SearchFriendsVO HttpStatus
     */
    @GET("user/im/searchFriends")
    Observable<HttpStatus<SearchFriendsVO>> searchFriends(@Query("queryKey") String queryKey,
                                                          @Query("pageNo") String pageNo,
                                                          @Query("pageSize") String pageSize);
}
