/*
 * Handles the draw-wine response. A server error code equal to PWD_ERROR_CODE reports a password
 * error, any other server error reports failure with the server's message, and the finish hook
 * dismisses the global Loading dialog.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.Loading;

import java.util.Map;

class DrawWineSubscriber extends BaseSubscriber<HttpStatus<Map<String, String>>> {
    final DrawWinePresenter presenter;
    DrawWineSubscriber(DrawWinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        Loading.dismiss();
    }

    @Override
    protected void onServerCodeErr(String errCode, String errMsg) {
        if (PWD_ERROR_CODE.equals(errCode)) {
            presenter.view.onPwdError();
        } else {
            presenter.view.onDrawWineFail(errMsg);
        }
    }

    @Override
    public void onNext(HttpStatus<Map<String, String>> response) {
        // Success is reported even without data. A map lacking expressNumber yields an empty order
        // number, while a map with expressNumber X yields X.
        String orderNumber = "";
        if (response != null && response.getData() != null && response.getData().containsKey("expressNumber")) {
            orderNumber = response.getData().get("expressNumber");
        }
        presenter.view.onDrawWineSuccess(orderNumber);
    }
}
