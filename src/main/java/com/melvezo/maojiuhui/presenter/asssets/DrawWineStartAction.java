/*
 * Runs when DrawWinePresenter's draw request is subscribed and shows the view's loading indicator
 * by calling showLoading(true).
 */
package com.melvezo.maojiuhui.presenter.asssets;

import rx.functions.Action0;

class DrawWineStartAction implements Action0 {

    final DrawWinePresenter presenter;
    DrawWineStartAction(DrawWinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        presenter.view.showLoading(true);
    }
}
