/*
 * The view supplies a type and a getJjsCode string and renders a MyWineVO at the top; the
 * presenter adds nothing to the refresh presenter.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.melvezo.maojiuhui.model.data.assets.MyWineVO;
import com.lorravex.zl.base.BaseRefreshContract;

public class MyWineContract {
    public interface MyWineView extends BaseRefreshContract.View {
        String getType();

        String getJjsCode();

        void renderTopView(MyWineVO response);
    }

    public interface MyWinePresenter extends BaseRefreshContract.RefreshPresenter<MyWineView> {
    }
}
