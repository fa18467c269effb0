/*
 * Handles the gift wine ticket submit response. The finish hook hides the loading indicator, and
 * any non-null response opens the result page.
 */
package com.melvezo.maojiuhui.presenter.agent;

import com.melvezo.maojiuhui.R;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;

class SubmitSubscriber extends BaseSubscriber<HttpStatus> {
    final GiftWineTicketPresenter presenter;
    SubmitSubscriber(GiftWineTicketPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        presenter.view.hideLoading();
    }

    @Override
    public void onNext(HttpStatus o) {
        if (o != null) {
            // The title and message come from string resources, while the button label "完成" is a
            // literal.
            presenter.view.gotoResult(presenter.view.getContext().getString(R.string.agent_gift_wine_ticket_success_title_tip),
                    presenter.view.getContext().getString(R.string.agent_gift_wine_ticket_success_tip), "完成");
        }
    }
}
