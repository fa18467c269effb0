/*
 * Submits a bank-card binding request over the HTTPS service; loading appears on subscribe through
 * BindingCardLoadingAction, and BindingCardSubscriber hides it and routes the outcome to a result
 * page.
 */
package com.lorravex.zl.presenter.user;

import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.service.AccountService;
import com.lorravex.zl.presenter.contract.DealPasswordContract;

import java.util.Map;

public class BindingCardPresenter extends RxPresenter<DealPasswordContract.View> implements DealPasswordContract.Presenter {

    @Override
    public void bindCardCommit(Map<String,String> params) {
        addSubscribe(
                retrofitHelper.createHttpsService(AccountService.class)
                        .bindingCard(params)
                        .doOnSubscribe(new BindingCardLoadingAction(this))
                        .subscribe(new BindingCardSubscriber(this))
        );
    }
}
