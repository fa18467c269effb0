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
         * The arguments go out as the qrCode query: the invite id, then the code and number of
         * up to two wines.
         */
        void queryCode(long inviteId, String wineCodeOne, int wineNumOne, String wineCodeTwo, int wineNumTwo);
    }

}
