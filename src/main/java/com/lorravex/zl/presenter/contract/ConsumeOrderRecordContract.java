package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;
import com.lorravex.zl.model.data.payment.PaymentRecordDataVO;

/**
 * Contract for the consumption order record list.
 */
public class ConsumeOrderRecordContract {
    public interface View extends BaseView {
        void refreshComplete();

        void showError();

        void setData(PaymentRecordDataVO data);
    }

    public interface Presenter extends BasePresenter<View> {
        /**
         * Paging is by page number; the refresh direction and the picked time go along as strings.
         */
        void loadData(int pageNo, String direction, String timeStraps);
    }
}
