/*
 * Base for presenter-backed activities: onCreate sets the layout, binds views, lets the subclass
 * inject a presenter, attaches it and then runs the subclass's setup. Resume and pause are
 * reported to MobclickAgentUtil and LogCollectorManager, and onDestroy detaches the presenter and
 * releases the view bindings. Toast and loading requests are routed to ToastUtil and Loading with
 * this activity as the context.
 */
package com.lorravex.zl.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bridelia.android_log_sdk.LogCollectorManager;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.util.MobclickAgentUtil;
import com.lorravex.zl.util.ToastUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import me.yokeyword.fragmentation.SupportActivity;

public abstract  class BaseActivity<T extends BasePresenter> extends SupportActivity implements BaseView {

    private Unbinder unbinder;

    public T presenter;

    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A getLayout of -1 skips setContentView, so no layout is set here.
        if (-1 != getLayout()) {
            setContentView(getLayout());
        }
        // Binding must follow setContentView so the annotated views exist to be found.
        unbinder = ButterKnife.bind(this);
        activity = this;
        initInject();
        // Only a presenter assigned by initInject or earlier gets attached, and this happens
        // before initEventAndData so setup code can already use it.
        if (presenter != null) {
            presenter.attachView(this);
        }
        initEventAndData();
    }

    protected abstract int getLayout();

    protected abstract void initInject();

    protected abstract void initEventAndData();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgentUtil.onResumeClick(this);
        // Copies the intent extras into a string map for the log, skipping null values: extras
        // {id=5, from=null} give {id="5"}.
        Map<String, String> map=new HashMap<>();
        Bundle extrasb = getIntent().getExtras();
        if (extrasb != null){
            Set<String> ks =extrasb.keySet();
            Iterator<String> iterator = ks.iterator();
            while(iterator.hasNext()){
                String key = iterator.next();
                Object value = extrasb.get(key);
                if(value !=null)
                    map.put(key, value.toString());
            }
        }
        LogCollectorManager.sharedInstance().recordInfo(this.getClass().getSimpleName() + " : " + "onResume",false,map);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgentUtil.onPauseClick(this);
        LogCollectorManager.sharedInstance().recordInfo(this.getClass().getSimpleName() + " : " + "onPause", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        unbinder.unbind();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void showLoading(boolean showProgress) {
        Loading.show(this, showProgress);
    }

    @Override
    public void hideLoading() {
        if (Loading.isShowing()) {
            Loading.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
