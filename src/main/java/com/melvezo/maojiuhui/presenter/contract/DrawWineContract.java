/*
 * Declares the contract for drawing wine: onCreateLoadData loads by product id, onResumeLoadData
 * reloads by an int type, and onDrawWine submits a parameter map. The view takes product data, an
 * address list with a default, a SinceAddressVO and a signal when all data is loaded, then reports
 * the outcome through success, failure or password-error callbacks.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.melvezo.maojiuhui.model.data.AddressVO;
import com.melvezo.maojiuhui.model.data.assets.SinceAddressListVO;
import com.melvezo.maojiuhui.model.data.product.ProductDetailVO;
import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

import java.util.List;
import java.util.Map;

public class DrawWineContract {
    public interface DrawWinePresenter extends BasePresenter<View> {
        void onResumeLoadData(int type);

        void onCreateLoadData(String productId);

        void onDrawWine(Map<String, String> params);
    }

    public interface View extends BaseView {

        void setProductDataToView(ProductDetailVO productDetailVO);

        void setAddressToView(List<AddressVO> addressVOs, AddressVO defaultVO);

        void setSinceAddressToView(SinceAddressListVO.SinceAddressVO sinceAddress);

        void onGetAllDataFinish();

        AddressVO getChooseAddressVO();

        void onDrawWineSuccess(String orderNumber);

        /**
         * Failure carries only the error message; a password error has its own callback with no
         * arguments.
         */
        void onDrawWineFail(String message);

        void onPwdError();
    }
}
