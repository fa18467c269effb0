/*
 * Runs when GiftWineTicketPresenter's submit request is subscribed and shows the view's loading
 * indicator by calling showLoading(false).
 */
package com.melvezo.maojiuhui.presenter.agent;

import rx.functions.Action0;

class ShowLoadingAction implements Action0 {
    final GiftWineTicketPresenter presenter;
    ShowLoadingAction(GiftWineTicketPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        presenter.view.showLoading(false);
    }
}
