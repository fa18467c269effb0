/*
 * Feeds the refreshable list of one e-wine card tab. The base refresh subscriber receives each
 * MyEWineCardVO response and takes its card items through getDataList.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.assets.MyEWineCardItemVO;
import com.melvezo.maojiuhui.model.data.assets.MyEWineCardVO;
import com.melvezo.maojiuhui.presenter.contract.MyEWineCardContract;
import java.util.List;

/**
 * The e-wine cards of one tab.
 */
class EWineCardListSubscriber extends BaseRefreshSubscriber<MyEWineCardVO, MyEWineCardItemVO> {
    final MyEWineCardPresenter presenter;
    /**
     * Kept with the e-wine card contract's type. The base class gets the same object.
     */
    final MyEWineCardContract.View view;

    EWineCardListSubscriber(MyEWineCardPresenter presenter, MyEWineCardContract.View view) {
        super(view);
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * Returns the response's own list, so null passes through.
     */
    @Override
    public List<MyEWineCardItemVO> getDataList(MyEWineCardVO result) {
        return result.getDataList();
    }
}
