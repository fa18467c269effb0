/*
 * Turns the card-binding response into a result page on the presenter's view, updating the stored
 * user on success.
 */
package com.lorravex.zl.presenter.user;

import com.lorravex.zl.R;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.user.UserCommonVO;

class BindingCardSubscriber extends BaseSubscriber<UserCommonVO> {

    final BindingCardPresenter presenter;

    BindingCardSubscriber(BindingCardPresenter bindingCardPresenter) {
        this.presenter = bindingCardPresenter;
    }

    @Override
    public void onFinish() {
        // Hides the loading shown by BindingCardLoadingAction.
        presenter.view.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    protected void onServerCodeErr(String errCode, String errMsg) {
        // Server code -30 still opens the success page, with its own title, message and button
        // text; any other code opens the failure page showing the server's errMsg.
        if ("-30".equals(errCode)){
            presenter.view.gotoResultPage(true,presenter.view.getContext().getString(R.string.bind_result_success_30_title),
                    presenter.view.getContext().getString(R.string.bind_result_success_30_message),
                    presenter.view.getContext().getString(R.string.bind_result_success_30_btnTitle));
        }else{
            presenter.view.gotoResultPage(false,presenter.view.getContext().getString(R.string.bind_result_fail_title),errMsg,
                    presenter.view.getContext().getString(R.string.bind_relation_result_fail_btnTitle));
        }
    }

    @Override
    public void onNext(UserCommonVO userCommonVO) {
        // The user record is updated only when the response carries one; the success page opens
        // either way, with an empty message.
        if (userCommonVO != null && userCommonVO.getUser() != null) {
            UserManager.sharedInstance().updateUserVO(userCommonVO.getUser());
        }
        presenter.view.gotoResultPage(true,presenter.view.getContext().getString(R.string.bind_result_success_title),"",
                presenter.view.getContext().getString(R.string.bind_relation_result_success_btnTitle));
    }
}
