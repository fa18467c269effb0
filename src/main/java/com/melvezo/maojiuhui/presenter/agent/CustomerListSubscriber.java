/*
 * Handles one customer-list response. The base class gets the page through getDataList, and onNext
 * then sends the activated and total counts to the view's header.
 */
package com.melvezo.maojiuhui.presenter.agent;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.agent.CustomerDataVO;
import com.melvezo.maojiuhui.model.data.agent.CustomerItemVO;
import com.melvezo.maojiuhui.presenter.contract.CustomerListContract;

import java.util.List;

/**
 * A page of the agent's customers, with the totals for the header.
 */
class CustomerListSubscriber extends BaseRefreshSubscriber<CustomerDataVO, CustomerItemVO> {
    final CustomerListPresenter presenter;
    final CustomerListContract.CustomerListView view;
    final boolean isMore;

    CustomerListSubscriber(CustomerListPresenter presenter, CustomerListContract.CustomerListView view, boolean isMore) {
        super(view);
        this.presenter = presenter;
        this.view = view;
        this.isMore = isMore;
    }

    /**
     * Returns the response's item list as the page; result must not be null, or this call throws.
     */
    @Override
    public List<CustomerItemVO> getDataList(CustomerDataVO result) {
        return result.getDataList();
    }

    @Override
    public void onNext(HttpStatus<CustomerDataVO> status) {
        // The base handling runs first, so the header totals are sent after the base class has
        // handled the page.
        super.onNext(status);
        // Guards against a missing status or data. The counts themselves are Integers and may
        // still be null.
        if (status != null && status.getData() != null) {
            view.showTotalMessage(status.getData().getActivateCount(), status.getData().getCustomerCount());
        }
    }
}
