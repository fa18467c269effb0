/*
 * Fills the My Wines screen from one MyWineVO response. The base refresh subscriber shows the wine
 * items that getDataList returns, and onNext also hands the whole response to the view for the
 * header totals.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.assets.MyWineVO;
import com.melvezo.maojiuhui.presenter.contract.MyWineContract;
import java.util.List;

/**
 * My wines: the header totals and the list.
 */
class MyWineListSubscriber extends BaseRefreshSubscriber<MyWineVO, MyWineVO.MyWineItemVO> {
    final MyWinePresenterImpl presenter;
    /**
     * Kept with its own contract type so that renderTopView can be called on it.
     */
    final MyWineContract.MyWineView view;

    MyWineListSubscriber(MyWinePresenterImpl presenter, MyWineContract.MyWineView view) {
        super(view);
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public List<MyWineVO.MyWineItemVO> getDataList(MyWineVO result) {
        return result.getDataList();
    }

    /**
     * The base handling runs first and the header comes after it. With a null status or null data,
     * renderTopView is not called at all.
     */
    @Override
    public void onNext(HttpStatus<MyWineVO> status) {
        super.onNext(status);
        if (status != null && status.getData() != null) {
            view.renderTopView(status.getData());
        }
    }
}
