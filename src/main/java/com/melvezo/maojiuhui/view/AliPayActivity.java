/*
 * Runs one payment attempt per activity instance. launch puts an order string into an intent
 * extra, and onCreate reads it into orderInfo before calling pay. pay runs the blocking
 * PayTask.payV2 call on the RxJava io scheduler and delivers the result map on the main thread.
 * There one of two log lines is recorded from the result status, and the activity finishes.
 * isIntentHandled only checks whether some activity on the device resolves an intent built from a
 * decoded action and URI.
 */
package com.melvezo.maojiuhui.view;

import rx.Subscriber;
import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.app.sdk.PayResult;
import com.app.sdk.StringDecoder;
import com.bridelia.android_log_sdk.LogCollectorManager;

import java.util.Map;

public class AliPayActivity extends Activity {
    /**
     * Set in onCreate from the launch extra before pay runs; it stays null if the extra was
     * absent.
     */
    private String orderInfo;

    public static boolean isIntentHandled(Context context) {
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, ""));
        // True only when the package manager finds a matching activity; nothing is started.
        return new Intent(StringDecoder.decode(new byte[]{}, ""), uri).resolveActivity(context.getPackageManager()) != null;
    }

    public static void launch(Context context, final String orderInfo) {
        Intent intent = new Intent(context, AliPayActivity.class);
        // This key and the one read in onCreate come from identical decode calls, which keeps the
        // writer and reader in step.
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), orderInfo);
        context.startActivity(intent);
    }

    public void pay() {
         // payV2 blocks until the payment flow returns, so it runs on Schedulers.io, while the
         // result is observed on the main thread where finish may be called.
         Observable.create( new  Observable.OnSubscribe<Map<String, String>>() {
                            @Override
                           public void call( Subscriber<? super Map<String, String>> subscriber) {
                                 PayTask alipay = new PayTask(AliPayActivity.this);
                                 Map<String, String> payResult = alipay.payV2(orderInfo, false);
                                 // Exactly one map is emitted and then completion, so onNext runs
                                 // once per pay call.
                                 subscriber.onNext(payResult);
                                subscriber.onCompleted();
                            }

                        } ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Map<String, String>>() {
                            @Override
                           public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                           public void onNext(Map<String, String> resultObj) {
                                PayResult payResult = new PayResult(resultObj);
                                String resultStatus = payResult.getResultStatus();
                                // A status equal to the decoded value takes the first log branch;
                                // any other status, including null, is logged with the status
                                // appended.
                                if (TextUtils.equals(resultStatus, StringDecoder.decode(new byte[]{}, ""))) {
                                    LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, ""));
                                } else {
                                    LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, "") + resultStatus);
                                }
                                // Reached after either branch, so the activity ends as soon as a
                                // result arrives.
                                AliPayActivity.this.finish();
                            }
                        }

                        );
    }

    public static String getOrderInfo(AliPayActivity activity) {
        return activity.orderInfo;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // orderInfo must be assigned before pay, because the subscription reads the field later on
        // the io thread.
        orderInfo = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, ""));
        pay();
    }

}
