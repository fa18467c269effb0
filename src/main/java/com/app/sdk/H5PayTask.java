/*
 * Runnable that carries the arguments for one H5 payment: run passes url and showLoading to
 * payTask.h5Pay and hands the result to callback.
 */
package com.app.sdk;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;

/**
 * H5 支付任务
 */
public class H5PayTask implements Runnable{
    //支付服务
    public final PayTask payTask;
    public final String url;
    public final boolean showLoading;
    //支付结果回调
    public final H5PayCallback callback;

    public H5PayTask(PayTask payTask, String url, boolean showLoading, H5PayCallback callback){
        this.payTask = payTask;
        this.url = url;
        this.showLoading = showLoading;
        this.callback = callback;
    }

    @Override
    public void run() {
        //执行页面跳转支付
        PayResult2 payResult2 = payTask.h5Pay(url,showLoading);
        //回调支付结果
        callback.onPayResult(payResult2);
    }
}
