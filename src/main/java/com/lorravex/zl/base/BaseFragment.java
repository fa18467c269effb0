/*
 * Base for presenter-backed fragments whose setup follows the view lifecycle: onCreateView
 * inflates the layout and calls initInject, onViewCreated attaches the presenter, binds views and
 * runs initEventAndData, and onDestroyView unbinds and detaches. Because attach and detach follow
 * the view, a fragment whose view is rebuilt attaches its presenter again each time. Toast and
 * loading calls use the host activity, and resume and pause mark page start and end.
 */
package com.lorravex.zl.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorravex.zl.util.Loading;
import com.lorravex.zl.util.MobclickAgentUtil;
import com.lorravex.zl.util.ToastUtil;

import me.yokeyword.fragmentation.SupportFragment;

public abstract  class BaseFragment<T extends BasePresenter> extends SupportFragment implements BaseView {

    public T presenter;
    protected Unbinder unbinder;
    public View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment framework adds the returned view to
        // the container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // initInject runs before views are bound, so @BindView fields are still unset when it
        // runs.
        initInject();
        return rootView;
    }

    protected abstract void initInject();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.attachView(this);
        }
        unbinder = ButterKnife.bind(this, view);
        initEventAndData();
    }

    protected abstract void initEventAndData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    @Override
    public void showToast(String msg) {
        ToastUtil.showShort(getActivity(), msg);
    }

    @Override
    public void showLoading(boolean showProgress) {
        Loading.show(getActivity(), showProgress);
    }

    @Override
    public void hideLoading() {
        if (Loading.isShowing()) {
            Loading.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgentUtil.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgentUtil.onPageEnd(this);
    }
}
