package com.melvezo.maojiuhui.presenter.product;

import com.melvezo.maojiuhui.model.service.ProductService;
import com.melvezo.maojiuhui.presenter.contract.OldWineListContract;
import com.lorravex.zl.base.RxPresenter;

public class OldWineListPresenter extends RxPresenter<OldWineListContract.View> implements OldWineListContract.OldWineListPresenter {
    @Override
    public void loadListData(int pageSize, int pageNo, boolean loadRemote, boolean loadCache) {
        // The service takes the page number before the page size, which is the reverse of this
        // method's parameters. The cache flags are not used.
        addSubscribe(retrofitHelper.createHttpService(ProductService.class).getOldWine(pageNo, pageSize, view.getType())
                .subscribe(new OldWineListSubscriber(this, view)));

    }
}
