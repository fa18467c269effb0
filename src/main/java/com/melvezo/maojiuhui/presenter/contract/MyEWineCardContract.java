/*
 * Builds on the refresh contract: the presenter can revoke a card by its number or ask whether an
 * item has been received. The view answers with revokeSuccess or getHasReceivedFinish, and also
 * exposes a String type.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.melvezo.maojiuhui.model.data.assets.MyEWineCardItemVO;
import com.lorravex.zl.base.BaseRefreshContract;

public class MyEWineCardContract {
    public interface View extends BaseRefreshContract.View {
        String getType();

        void revokeSuccess();

        /**
         * Takes the item and a separate status string; revokeSuccess carries no data.
         */
        void getHasReceivedFinish(MyEWineCardItemVO item, String status);
    }

    public interface MyEWineCardPresenter extends BaseRefreshContract.RefreshPresenter<View> {
        void revoke(String eWineCardNo);

        void getHasReceived(MyEWineCardItemVO itemVO);
    }
}
