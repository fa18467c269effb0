/*
 * Submits a gift wine ticket. The caller's parameter map goes to postPurchaseQualification,
 * ShowLoadingAction shows loading when the request is subscribed, and SubmitSubscriber hides it
 * and opens the result page on success.
 */
package com.melvezo.maojiuhui.presenter.agent;

import com.melvezo.maojiuhui.model.service.AssetsService;
import com.melvezo.maojiuhui.presenter.contract.GiftWineTicketContract;
import com.lorravex.zl.base.RxPresenter;

import java.util.Map;

public class GiftWineTicketPresenter extends RxPresenter<GiftWineTicketContract.GiftWineTicketView> implements
        GiftWineTicketContract.GiftWineTicketPresenter {

    @SuppressWarnings("unchecked")
    @Override
    public void submitGiftWineTicket(Map<String, String> params) {
        addSubscribe(retrofitHelper.createHttpService(AssetsService.class)
                .postPurchaseQualification(params)
                .doOnSubscribe(new ShowLoadingAction(this))
                .subscribe(new SubmitSubscriber(this)));
    }

}
