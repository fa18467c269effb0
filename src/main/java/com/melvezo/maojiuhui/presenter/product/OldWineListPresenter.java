package com.melvezo.maojiuhui.presenter.product;

import com.melvezo.maojiuhui.model.service.ProductService;
import com.melvezo.maojiuhui.presenter.contract.OldWineListContract;
import com.lorravex.zl.base.RxPresenter;

public class OldWineListPresenter extends RxPresenter<OldWineListContract.View> implements OldWineListContract.OldWineListPresenter {
    @Override
    public void loadListData(int pageIndex, int pageSize, boolean isAppend, boolean isShowLoading) {
        // The service takes the page size before the page number, which is the reverse of this
        // method's parameters. The two flags are not used.
        addSubscribe(retrofitHelper.createHttpService(ProductService.class).getOldWine(pageSize, pageIndex, view.getType())
                .subscribe(new OldWineListSubscriber(this, view)));

    }
}
