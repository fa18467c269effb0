/*
 * Declares the contract for giving wine: loadData takes an order number, onGiveWine submits a
 * parameter map, and the view takes a single MyWineItemVO. Outcomes come back through
 * onDrawWineSuccess with a GiveWineResultVO, onDrawWineFail with a message, or onPwdError.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.melvezo.maojiuhui.model.data.assets.GiveWineResultVO;
import com.melvezo.maojiuhui.model.data.assets.MyWineVO;
import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

import java.util.Map;

public class GiveWineContract {
    public interface GiveWinePresenter extends BasePresenter<View> {
        void loadData(String orderNo);

        void onGiveWine(Map<String, String> params);
    }

    public interface View extends BaseView {
        void setDataToView(MyWineVO.MyWineItemVO myWineItemVO);

        void onDrawWineSuccess(GiveWineResultVO giveWineResultVO);

        void onDrawWineFail(String message);

        void onPwdError();
    }
}
