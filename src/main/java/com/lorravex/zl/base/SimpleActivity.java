/*
 * Base activity that inflates the subclass layout, binds its views with ButterKnife and then lets
 * the subclass set up its data. It logs each resume and pause with the activity's class name. It
 * also gathers RxJava subscriptions, which are cancelled when the activity is destroyed.
 * Subclasses supply getLayoutId and initEventAndData; initEventAndData runs at the end of
 * onCreate, after the views and retrofitHelper are ready.
 */
package com.lorravex.zl.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bridelia.android_log_sdk.LogCollectorManager;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class SimpleActivity extends SupportActivity {

    protected Activity mContext;

    protected abstract int getLayoutId();

    protected abstract void initEventAndData();

    protected CompositeSubscription mCompositeSubscription;

    private Unbinder mUnBinder;

    public RetrofitHelper retrofitHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up the annotated
        // views in it.
        setContentView(getLayoutId());
        mUnBinder = ButterKnife.bind(this);
        retrofitHelper = RetrofitHelper.sharedInstance();
        mContext = this;
        initEventAndData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every intent extra with a non-null value is logged as a string; for example, an extra
        // id=5 becomes "id" -> "5". Extras whose value is null are dropped.
        Map<String, String> values = new HashMap<>();
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            for (String key : mBundle.keySet()) {
                Object value = mBundle.get(key);
                if (value != null) {
                    values.put(key, value.toString());
                }
            }
        }
        LogCollectorManager.sharedInstance().recordInfo(getClass().getSimpleName() + " : " + LogEventMessage.onResumeEvent, false, values);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogCollectorManager.sharedInstance().recordInfo(getClass().getSimpleName() + " : " + LogEventMessage.onPauseEvent, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnBinder.unbind();
        unSubscribe();
    }

    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * The composite is created lazily. Once unSubscribe has run in onDestroy, anything added
     * afterwards is unsubscribed immediately.
     */
    public void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public void showToast(String message) {
        ToastUtil.showShort(this, message);
    }
}
