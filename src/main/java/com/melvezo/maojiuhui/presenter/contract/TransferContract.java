/*
 * getInfo takes a parameter map and a request id, and the view's onResult takes a friend flag plus
 * phone, money and unit strings. transferSubmit sends a map, with sendFriendSuccess and onPwdError
 * as view callbacks.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

import java.util.Map;

public class TransferContract {
    public interface View extends BaseView {
        void onResult(boolean isFriend, String phone, String money, String unit);

        void sendFriendSuccess();

        void onPwdError();
    }

    public interface TransferPresenter extends BasePresenter<View> {
        void getInfo(Map<String, String> params, String requestId);

        void transferSubmit(Map<String, String> params);
    }
}
