package com.melvezo.maojiuhui.presenter.contract;

import com.melvezo.maojiuhui.model.data.QrCodeVO;
import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

public class InviteFriendContract {

    public interface View extends BaseView {
        void showCode(QrCodeVO result);

        void showErro();
    }

    public interface InviteFriendPresenter extends BasePresenter<View> {
        /**
         * phone is a long, so a leading zero or a plus sign cannot be carried in it.
         */
        void queryCode(long phone, String conId, int acctType, String token, int refresh);
    }

}
