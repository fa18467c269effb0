/*
 * Fetches the hot-update resource list for one category.
 */
package com.lorravex.zl.model.service;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.data.HotSourceVO;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 热更新服务类
 */
public interface HotUpdateService {
    /**
     * The category goes as a query string, and Retrofit leaves it out when it is null.
     */
    @GET("dynamic/hotUpdate")
    Observable<HttpStatus<List<HotSourceVO>>> getHotupdateData(@Query("category") String category);
}
