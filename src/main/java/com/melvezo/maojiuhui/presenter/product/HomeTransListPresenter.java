/*
 * Fetches the transfer-product list for the category the view reports through getType and hands
 * the inner data list to view.setData; onFinish is empty, so no refresh state is reset here.
 */
package com.melvezo.maojiuhui.presenter.product;

import com.melvezo.maojiuhui.model.data.product.TransferProductVO;
import com.melvezo.maojiuhui.model.service.ProductService;
import com.melvezo.maojiuhui.presenter.contract.HomeTransListContract;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.BaseSubscriber;

public class HomeTransListPresenter extends RxPresenter<HomeTransListContract.View> implements HomeTransListContract.Presenter {

    @Override
    public void loadListData() {
        addSubscribe(retrofitHelper.createHttpService(ProductService.class).getTransferProductList(view.getType())
                .subscribe(new BaseSubscriber<HttpStatus<TransferProductVO>>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onNext(HttpStatus<TransferProductVO> transferProductVOHttpStatus) {
                        // The view receives only the list from getDataList, not the HttpStatus or
                        // TransferProductVO wrapper around it.
                        view.setData(transferProductVOHttpStatus.getData().getDataList());
                    }
                }));
    }
}
