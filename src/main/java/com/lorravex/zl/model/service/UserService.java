/*
 * Covers login and its login record, phone-number change, SMS codes, login and trade password set
 * and modify, user authentication, registration, server time, identity photos, account
 * initialisation, agreements, a random token and user info, all as Retrofit calls. Each returns an
 * RxJava Observable that sends its request on subscription. Some responses are wrapped in
 * HttpStatus. Others, such as register, getServerTime, userIdentify, gerRandomNumber and
 * getUserInfo, are parsed straight into their own types.
 */
package com.lorravex.zl.model.service;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.data.ProtocolVO;
import com.lorravex.zl.model.data.RandomTokenVO;
import com.lorravex.zl.model.data.SMSDataVO;
import com.lorravex.zl.model.data.ServerTimeVO;
import com.lorravex.zl.model.data.user.UserCommonVO;
import com.lorravex.zl.model.data.user.UserVO;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface UserService {
    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("login/V1.decryption")
    Observable<HttpStatus<UserVO>> login(@FieldMap Map<String, String> params);

    /**
     * 添加登录记录
     */
    @FormUrlEncoded
    @POST("user/addLoginRecord")
    Observable<HttpStatus> addLoginRecord(@FieldMap Map<String, String> params);

    /**
     * 更换手机号
     */
    @FormUrlEncoded
    @POST("user/mobile/vold")
    Observable<HttpStatus> validateOldLoginPhone(@FieldMap Map<String, String> params);

    /**
     * 设置旧手机号更新为新手机号
     */
    @FormUrlEncoded
    @POST("user/mobile/mod.decryption")
    Observable<HttpStatus> setNewLoginPhone(@FieldMap Map<String, String> params);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("vcode/mobile")
    Observable<HttpStatus<SMSDataVO>> getVCode(@FieldMap Map<String, String> params);
    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("vcode/cards/V1")
    Observable<HttpStatus<SMSDataVO>> getVerifyCode(@FieldMap Map<String, String> params);


    /**
     * 设置登录密码 -忘记密码
     */
    @FormUrlEncoded
    @POST("vcode/password/recovery.decryption")
    Observable<HttpStatus<Map<String,String>>> setLoginPwd(@FieldMap Map<String, String> params);


    /**
     * 修改登录密码
     */
    @FormUrlEncoded
    @POST("user/password/modify.decryption")
    Observable<HttpStatus<Map<String,String>>> modifyLoginPwd(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword,
                                                @Field("randomToken") String randomToken);
    /**
     * 用户认证
     */
    @FormUrlEncoded
    @POST("user/decryption/retrieve/pay")
    Observable<HttpStatus<Map<String,String>>> userAuthentication(@FieldMap Map<String,String> params);
    /**
     * 设置交易密码
     */
    @FormUrlEncoded
    @POST("user/decryption/resetPayPassword.decryption")
    Observable<HttpStatus<Map<String,String>>> setDealPwd(@Field("newPassword") String newPwd,
                                                     @Field("randomToken") String randomToken);
    /**
     * 修改交易密码
     */
    @FormUrlEncoded
    @POST("user/tranpwd/modify.decryption")
    Observable<HttpStatus<Map<String,String>>> modifyDealPwd(@Field("password") String oldPwd,@Field("newPassword") String newPwd,
                                                             @Field("randomToken") String randomToken);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("user")
    Observable<UserVO> register(@FieldMap Map<String, String> params);

    /**
     * 获取当前服务器的时间
     */
    @GET("currentTime")
    Observable<ServerTimeVO> getServerTime();
    /**
     * 实名认证
     */
    @FormUrlEncoded
    @POST("user/identifyall")
    Observable<UserCommonVO> userIdentify(@Field("picFrontPath") String frontPath, @Field("picReversePath") String reversePath,
                               @Field("picHandPath") String handPath);
    /**
     * 开户
     */
    @FormUrlEncoded
    @POST("api/user/jjsInitialization")
    Observable<HttpStatus> initAccount(@FieldMap Map<String, String> params);

    /**
     * 获取协议列表
     */
    @GET("api/tools/agreement")
    Observable<HttpStatus<List<ProtocolVO>>> getProtocolList(@Query("type") String type);


    /**
     * 获取随机数
     */
    @GET("randomnumber")
    Observable<RandomTokenVO> gerRandomNumber();


    /**
     * 获取用户信息
     */
    @GET("user/{userId}")
    Observable<UserCommonVO> getUserInfo(@Path("userId") String userId);

}
