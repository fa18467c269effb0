package com.lorravex.zl.presenter.account;

import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.data.payment.PaymentRecordDataVO;
import com.lorravex.zl.model.service.ScanService;
import com.lorravex.zl.presenter.contract.ConsumeOrderRecordContract;

public class ConsumeOrderRecordPresenter extends RxPresenter<ConsumeOrderRecordContract.View> implements ConsumeOrderRecordContract.Presenter{

    /**
     * Kept across pages. It is created on the first response and reused for later ones.
     */
    PaymentRecordDataVO paymentRecordData;

    @Override
    public void loadData(int pageNo, final String direction, String timeStraps) {
        // Page size is fixed at 20. The direction is also handed to the subscriber, which passes it to
        // initDataList.
        addSubscribe(retrofitHelper.createHttpService(ScanService.class)
                        .getPaymentRecord(pageNo,20, direction, timeStraps)
                        .subscribe(new ConsumeOrderRecordSubscriber(this, direction)));
    }
}
