/*
 * Base fragment that, inside onCreateView, inflates the layout a subclass names, takes the shared
 * RetrofitHelper, binds views with ButterKnife and then hands control to the subclass's
 * initEventAndData. Rx subscriptions are collected in a composite created on first use, which
 * subclasses clear through unSubscribe.
 */
package com.common.account.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorravex.zl.model.RetrofitHelper;

import me.yokeyword.fragmentation.SupportFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class SimpleFragment extends SupportFragment {

    protected Activity activity;
    protected View rootView;
    protected Unbinder unbinder;
    protected CompositeSubscription subscriptions;
    public RetrofitHelper retrofitHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        retrofitHelper = RetrofitHelper.sharedInstance();
        unbinder = ButterKnife.bind(this, rootView);
        // Runs after binding so subclass setup can already use bound views; rootView is inflated
        // but not yet attached to the container.
        initEventAndData();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initEventAndData();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only set in onCreateView, so this relies on onCreateView having run for this
        // view.
        unbinder.unbind();
    }

    protected void unSubscribe() {
        if (subscriptions != null) {
            // An unsubscribed CompositeSubscription stays unsubscribed, so anything later passed
            // to addSubscribe is unsubscribed at once rather than kept.
            subscriptions.unsubscribe();
        }
    }

    protected void addSubscribe(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
}
