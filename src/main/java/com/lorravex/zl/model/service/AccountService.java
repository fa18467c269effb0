/*
 * Declares the bank-card endpoints as a Retrofit interface: the offline bank letter index, a
 * card-number check, the bank list, account opening with card binding, the bound-card list, and
 * binding and unbinding a card. Retrofit builds the implementation at runtime. Each method returns
 * an RxJava Observable that sends its request only when subscribed. No state is kept here.
 */
package com.lorravex.zl.model.service;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.data.bank.BankCheckVO;
import com.lorravex.zl.model.data.bank.BankInfoVO;
import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.model.data.user.UserCommonVO;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AccountService {
    /**
     * @param type
     *
     * @return 获取离线绑定银行卡字母列表
     */
    @FormUrlEncoded
    @POST("offline/banksSpell")
    Observable<HttpStatus<TreeMap<String, TreeMap<String, String>>>> offlineBankSpell(@Field("type") String type);

    /**
     * @param cardId
     * @param type   来源
     *
     * @return 收卡行卡信息校验
     */
    @FormUrlEncoded
    @POST("offline/checkBankCard")
    Observable<HttpStatus<BankCheckVO>> getBankInfo(@Field("cardId") String cardId, @Field("type") String type);

    /**
     * 获取所有的银行列表
     */
    @GET("bankList/V1")
    Observable<HttpStatus<List<BankVO>>> getBankList(@Query("bankVersion") String bankVersion, @Query("sourceType") String sourceType);

    /**
     * 开户绑卡
     */
    @FormUrlEncoded
    @POST("user/openAccount")
    Observable<UserCommonVO> bindingCard(@FieldMap Map<String, String> params);

    /**
     * 获取绑定的银行卡列表
     */
    @GET("user/banks/V3")
    Observable<HttpStatus<BankInfoVO>> getBindBankCardList(@Query("sortType") String sortType, @Query("dstUserId") String userId);

    /**
     * 绑定银行卡
     */
    @FormUrlEncoded
    @POST("user/bindCard.decryption")
    Observable<HttpStatus> addBankCard(@FieldMap Map<String, String> params);

    /**
     * Has no body type, so callers get only the raw HttpStatus. Retrofit throws if the map, or any
     * key or value in it, is null.
     */
    @FormUrlEncoded
    @POST("user/cancel.decryption")
    Observable<HttpStatus> deleteBindCard(@FieldMap Map<String, String> pamas);
}
