/*
 * Adds two navigation entries to the library's settings presenter. Each entry fetches a list once,
 * and in onNext it picks the screen from what came back. Both entries cast the inherited view to
 * the app's settings contract, so the attached view must implement CustomUserSettingContract.View.
 */
package com.melvezo.maojiuhui.presenter.user;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.presenter.user.UserSettingPresenter;
import com.melvezo.maojiuhui.model.data.AddressVO;
import com.melvezo.maojiuhui.model.data.assets.InvoiceVO;
import com.melvezo.maojiuhui.model.service.UserService;
import com.melvezo.maojiuhui.presenter.contract.CustomUserSettingContract;

import java.util.ArrayList;

/**
 * The account settings of the app: the library's settings plus the address and invoice entries.
 * With no saved address the add form opens, else the address list; the invoice form opens with
 * the saved invoice, if any.
 */
public class CustomUserSettingPresenter extends UserSettingPresenter {

    public void addressManage() {
        addSubscribe(retrofitHelper.createHttpService(UserService.class).getAddressList("")
                .subscribe(new BaseSubscriber<HttpStatus<ArrayList<AddressVO>>>() {
                    @Override
                    public void onNext(HttpStatus<ArrayList<AddressVO>> status) {
                        // A view that does not implement CustomUserSettingContract.View fails here
                        // with a ClassCastException.
                        CustomUserSettingContract.View v = (CustomUserSettingContract.View) view;
                        // A null status, null data and an empty list all count as having no saved
                        // address.
                        if (status == null || status.getData() == null || status.getData().isEmpty()) {
                            v.toAddAddressActivity();
                        } else {
                            v.toChooseAddressActivity();
                        }
                    }

                    // The body is empty, so whatever BaseSubscriber would do on finish does not
                    // run for this request.
                    @Override
                    public void onFinish() {
                    }
                }));
    }

    public void invoiceManage() {
        addSubscribe(retrofitHelper.createHttpService(UserService.class).getInvoiceList("")
                .subscribe(new BaseSubscriber<HttpStatus<ArrayList<InvoiceVO>>>() {
                    @Override
                    public void onNext(HttpStatus<ArrayList<InvoiceVO>> status) {
                        // Only the first saved invoice is used. When there is none, for example a
                        // null status or an empty list, null is passed to the view.
                        InvoiceVO invoice = status != null && status.getData() != null && !status.getData().isEmpty()
                                ? status.getData().get(0) : null;
                        ((CustomUserSettingContract.View) view).toAddInvoiceActivity(invoice);
                    }

                    // Likewise empty, so the base finish handling is replaced with nothing.
                    @Override
                    public void onFinish() {
                    }
                }));
    }
}
