/*
 * Fallback callback that only logs each route response at error level under one fixed tag, for
 * success and failure alike, with no other handling.
 */
package com.solneria.router.core;

import android.util.Log;

/**
 * @description 默认回调接口的实现类
 */
public class DefaultIRouteCallBackImpl implements IRouteCallBack {

    private static final String TAG = "DIRouteCallBackImpl";

    @Override
    public void onSuccess(RouteResponse routeResponse) {
        // 打印日志
        Log.e(TAG, routeResponse.toString());
    }

    @Override
    public void onFail(RouteResponse routeResponse) {
        // 打印日志即可，无需其他处理
        Log.e(TAG, routeResponse.toString());
    }
}
