/*
 * Drives the e-wine card screen: loadListData fetches cards filtered by the view's type, revoke
 * cancels a card, and getHasReceived asks whether a card has been received. The two actions show a
 * loading indicator when the request is subscribed, hide it in onFinish, and then report back
 * through a view callback. All three register their subscriptions with addSubscribe.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.melvezo.maojiuhui.model.data.assets.MyEWineCardItemVO;
import com.melvezo.maojiuhui.model.service.AssetsService;
import com.melvezo.maojiuhui.presenter.contract.MyEWineCardContract;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.BaseSubscriber;

import java.util.Map;

import rx.Subscription;
import rx.functions.Action0;

public class MyEWineCardPresenter extends RxPresenter<MyEWineCardContract.View>
        implements MyEWineCardContract.MyEWineCardPresenter {

    @Override
    public void loadListData(int page, int pageSize, boolean refresh, boolean showLoading) {
        // page and pageSize are ignored; the whole list for view.getType() is requested at once.
        Subscription subscription = retrofitHelper.createHttpService(AssetsService.class)
                .getMyEWineCardList(view.getType())
                .subscribe(new EWineCardListSubscriber(this, view));
        addSubscribe(subscription);
    }

    @Override
    public void revoke(String eWineCardNo) {
        // Built with createHttpsService, unlike the list load, which uses createHttpService.
        Subscription subscription = retrofitHelper.createHttpsService(AssetsService.class)
                .revokeEWineCard(eWineCardNo)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading(true);
                    }
                })
                .subscribe(new BaseSubscriber<HttpStatus>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(HttpStatus res) {
                        // The response body is not inspected; any emitted HttpStatus counts as
                        // success.
                        view.revokeSuccess();
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getHasReceived(final MyEWineCardItemVO vo) {
        Subscription subscription = retrofitHelper.createHttpsService(AssetsService.class)
                .getHasReceived(vo.geteWineCardNo())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading(true);
                    }
                })
                .subscribe(new BaseSubscriber<HttpStatus<Map<String, String>>>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(HttpStatus<Map<String, String>> res) {
                        if (res != null) {
                            // Passes the "status" entry of the response data map together with the
                            // original vo, so the view knows which card the answer belongs to.
                            view.getHasReceivedFinish(vo, res.getData().get("status"));
                        }
                    }
                });
        addSubscribe(subscription);
    }

}
