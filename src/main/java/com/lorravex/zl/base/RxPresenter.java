/*
 * Base presenter that holds the attached view and collects RxJava subscriptions, so detaching the
 * view also cancels outstanding work. The network and cache helpers come from their shared
 * instances when the presenter is constructed.
 */
package com.lorravex.zl.base;

import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.RxCacheHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxPresenter<T extends BaseView> implements BasePresenter<T> {

    protected CompositeSubscription compositeSubscription;

    protected RxCacheHelper rxCacheHelper;
    public RetrofitHelper retrofitHelper;

    protected String defaultCode = "-30";

    public T view;

    public RxPresenter() {
        retrofitHelper = RetrofitHelper.sharedInstance();
        rxCacheHelper = RxCacheHelper.sharedInstance();
    }

    protected void unSubscribe() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    /**
     * The composite is created on first use. After detachView has unsubscribed it, RxJava
     * unsubscribes any subscription added later at once.
     */
    public void addSubscribe(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    @Override
    public void attachView(T mvpView) {
        view = mvpView;
    }

    @Override
    public void detachView() {
        view = null;
        unSubscribe();
    }
}
