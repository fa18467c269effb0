/*
 * Shows the loading view, with argument false, when the card-binding request in
 * BindingCardPresenter is subscribed.
 */
package com.lorravex.zl.presenter.user;

import rx.functions.Action0;

class BindingCardLoadingAction implements Action0 {

    final BindingCardPresenter presenter;

    BindingCardLoadingAction(BindingCardPresenter bindingCardPresenter) {
        this.presenter = bindingCardPresenter;
    }

    @Override
    public void call() {
        presenter.view.showLoading(false);
    }
}
