/*
 * Runs when DrawWinePresenter's merged detail load is subscribed and shows the view's loading
 * indicator by calling showLoading(true).
 */
package com.melvezo.maojiuhui.presenter.asssets;

import rx.functions.Action0;

class LoadingStartAction implements Action0 {

    final DrawWinePresenter presenter;
    LoadingStartAction(DrawWinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        presenter.view.showLoading(true);
    }
}
