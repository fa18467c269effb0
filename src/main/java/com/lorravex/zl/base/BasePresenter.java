/*
 * Contract for presenters to attach to and detach from a BaseView.
 */
package com.lorravex.zl.base;

public interface BasePresenter<V extends BaseView> {

    /**
     * 关联View
     */
    void attachView(V view);

    /**
     * 取消关联
     */
    void detachView();
}
