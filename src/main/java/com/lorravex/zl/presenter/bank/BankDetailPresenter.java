/*
 * Runs two actions on a bound bank card: releasing its scan-pay signing through ScanService, and
 * deleting the binding through the HTTPS AccountService. Each action has a builder that turns a
 * BankAccountVO into the request map, and a submit method that sends the map and hands the result
 * to its own subscriber. That subscriber hides loading and closes the page on success.
 */
package com.lorravex.zl.presenter.bank;

import com.bridelia.utils.ListUtil;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.model.service.AccountService;
import com.lorravex.zl.model.service.ScanService;
import com.lorravex.zl.presenter.contract.BankDetailContract;

import java.util.HashMap;
import java.util.Map;

public class BankDetailPresenter extends RxPresenter<BankDetailContract.View> implements BankDetailContract.Presenter {
    private AccountService accountService;

    public BankDetailPresenter() {
        // The AccountService is built once here, while closeScanPaySubmit creates a ScanService on
        // each call.
        accountService = retrofitHelper.createHttpsService(AccountService.class);
    }

    @Override
    public void closeScanPaySubmit(Map<String, String> params) {
        // Loading is shown on subscribe by ReleaseSignLoadingAction and hidden in the onFinish of
        // ReleaseSignSubscriber.
        addSubscribe(retrofitHelper.createHttpService(ScanService.class)
                .releaseSign(params)
                .doOnSubscribe(new ReleaseSignLoadingAction(this)).subscribe(new ReleaseSignSubscriber(this)));
    }

    @Override
    public Map<String, String> getCloseScanPayParams(BankAccountVO bankAccountVO) {
        Map<String, String> params = new HashMap<>();
        params.put("cardToken", bankAccountVO.getCardToken());
        // Only the card token and the plain bank account number are sent, and unlike the delete
        // map this one is not passed through ListUtil.repStrMapNull.
        params.put("bankCardNo", bankAccountVO.getBankAccount());

        return params;
    }

    @Override
    public void deleteBindCard(Map<String, String> params) {
        addSubscribe(accountService.deleteBindCard(params)
                .subscribe(new DeleteBindCardSubscriber(this)));
    }

    @Override
    public Map<String, String> getDeleteBindCardParams(String password, String randomToken, BankAccountVO bankAccountVO) {
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("bankNo", bankAccountVO.getBankNo());
        params.put("bankAccount", bankAccountVO.getEncryptedBankAccount());
        params.put("randomToken", randomToken);
        params.put("cardToken", bankAccountVO.getCardToken());

        return ListUtil.repStrMapNull(params);
    }
}
