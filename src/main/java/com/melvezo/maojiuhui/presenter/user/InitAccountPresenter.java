package com.melvezo.maojiuhui.presenter.user;

import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.service.UserService;
import com.lorravex.zl.presenter.contract.InitAccountContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Initialises the trading account (api/user/jjsInitialization): with no fields for the account
 * screen, with the real name and ID number for the real-name screen. The view hears the result:
 * (true, title, message, button) or (false, title, server message, null).
 */
public class InitAccountPresenter extends RxPresenter<InitAccountContract.View> implements InitAccountContract.Presenter {

    /** Both the name and the ID number must be given; the first one missing is told. */
    @Override
    public boolean inputIsValid(String clientName, String idNumber) {
        if (StringUtil.isEmpty(clientName)) {
            view.showToast("请输入真实姓名");
            return false;
        }
        if (StringUtil.isEmpty(idNumber)) {
            view.showToast("请输入身份证号");
            return false;
        }
        return true;
    }

    @Override
    public void initAccount() {
        initAccount(new HashMap<String, String>());
    }

    @Override
    public void initAccount(Map<String, String> params) {
        view.showLoading(false);
        addSubscribe(retrofitHelper.createHttpsService(UserService.class).initAccount(params)
                .subscribe(new BaseSubscriber<HttpStatus>() {
                    @Override
                    public void onNext(HttpStatus status) {
                        view.initAccountResult(true, "开户成功", "您的交易账户已开通", "完成");
                    }

                    @Override
                    protected void onServerCodeErr(String code, String message) {
                        view.initAccountResult(false, "开户失败", message, null);
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public Map<String, String> getParams(String clientName, String idNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("clientName", clientName);
        params.put("idNumber", idNumber);
        return params;
    }
}
