/*
 * Reads a user's balance and pages of recharge and withdrawal records through Retrofit GETs. Each
 * call returns a cold Observable.
 */
package com.lorravex.zl.model.service;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.data.AssetsVO;
import com.lorravex.zl.model.data.account.RechargeWithdrawOrderRecordListVO;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * getAssets is overloaded on two different paths: the no-argument form has no parameters, and the
 * other form sends dstUserId as a query.
 */
public interface AssetsService {
  /** 获取用户的基本财产信息 */
  @GET("api/possession/index/V1")
  Observable<HttpStatus<AssetsVO>> getAssets();

  /** 获取用户的基本财产信息 */
  @GET("user/getBalance")
  Observable<HttpStatus<AssetsVO>> getAssets(@Query("dstUserId") String userId);

  /** 获取常规充值记录列表 */
  @GET("user/balance/list/V1")
  Observable<HttpStatus<RechargeWithdrawOrderRecordListVO>> getRechargeWithdrawRecord(@QueryMap Map<String, String> params);

  /** 获取离线充值记录列表 */
  @GET("user/balance/rechargeOffline/V1")
  Observable<HttpStatus<RechargeWithdrawOrderRecordListVO>> getRechargeOfflineRecord(@QueryMap Map<String, String> params);
}
