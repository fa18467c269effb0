/*
 * The presenter submits a parameter map, and the view's gotoResult takes three strings: a display
 * amount, an image path and an alias.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

import java.util.Map;

public class GiftWineTicketContract {

    public interface GiftWineTicketView extends BaseView {
        void gotoResult(String displayAmt, String imgPath, String aliasNm);
    }

    public interface GiftWineTicketPresenter extends BasePresenter<GiftWineTicketView> {
        void submitGiftWineTicket(Map<String, String> params);
    }
}
