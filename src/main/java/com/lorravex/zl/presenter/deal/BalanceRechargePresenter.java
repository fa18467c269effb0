/*
 * Presenter for online balance recharge from a bound bank account. isInputValid should run first,
 * because getParams and getParamsYMT dereference bankAccountVO without a null check. The built map
 * goes to submitBankCharge or submitBankChargeYMT. The same map is also handed to the subscriber,
 * which reads transAmt back from it to show the charged amount on success.
 */
package com.lorravex.zl.presenter.deal;

import com.bridelia.utils.ListUtil;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.model.service.DealService;
import com.lorravex.zl.presenter.contract.BalanceRechargeContract;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class BalanceRechargePresenter extends RxPresenter<BalanceRechargeContract.View> implements BalanceRechargeContract.Presenter {

    @Override
    public void submitBankCharge(Map<String, String> param) {
        Subscription subscription = retrofitHelper.createHttpService(DealService.class)
                .balanceRecharge(param)
                .doOnSubscribe(new BankChargeLoadingAction(this))
                .subscribe(new BankChargeSubscriber(this, param));
        addSubscribe(subscription);
    }
    @Override
    public void submitBankChargeYMT(Map<String, String> param) {
        Subscription subscription = retrofitHelper.createHttpService(DealService.class)
                .balanceRechargeYMT(param)
                .doOnSubscribe(new BankChargeYmtLoadingAction(this))
                .subscribe(new BankChargeYmtSubscriber(this, param));
        addSubscribe(subscription);
    }
    @Override
    public boolean isInputValid(BankAccountVO bankAccountVO, double chargeMoney) {
        // Checks run in order and only the first failure is reported: no card, a zero amount, then
        // the card's single limit. A limit of 5000 with an amount of 6000 opens the limit dialog,
        // while a limit of 0 or less skips the limit check.
        boolean isValid = false;
        if (bankAccountVO == null) {
            view.showToast("请选择银行卡");
        } else if (chargeMoney == 0) {
            view.showToast("请输入充值金额");
        } else if (bankAccountVO.getSingleLimit() > 0 && chargeMoney > bankAccountVO.getSingleLimit()) {
            view.showPayLimitDialog();
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public Map<String, String> getParams(boolean isWallet, BankAccountVO bankAccountVO, Double chargeMoney, String chargePwd, String randomToken) {
        Map<String, String> param = new HashMap<>();
        param.put("bankNo", bankAccountVO.getBankNo());
        // String.valueOf on the boxed Double gives text such as "100.0", and gives "null" when
        // chargeMoney is null.
        param.put("transAmt", String.valueOf(chargeMoney));
        param.put("bankAccount", bankAccountVO.getBankAccount());
        // When isWallet is true, the password goes under transactionPassword; otherwise it
        // goes under hczqPassword.
        param.put(isWallet ? "transactionPassword" : "hczqPassword", chargePwd);
        param.put("randomToken", randomToken);
        return ListUtil.repStrMapNull(param);
    }

    @Override
    public Map<String, String> getParamsYMT(BankAccountVO bankAccountVO, Double chargeMoney, String chargePwd, String randomToken) {
        Map<String, String> param = new HashMap<>();
        param.put("bankNo", bankAccountVO.getBankNo());
        param.put("transAmt", String.valueOf(chargeMoney));
        // Unlike getParams, the YMT map sends the encrypted account value and adds bankCardToken.
        param.put("bankAccount", bankAccountVO.getEncryptedBankAccount());
        param.put("password", chargePwd);
        param.put("randomToken", randomToken);
        param.put("bankCardToken", bankAccountVO.getBankCardToken());
        return ListUtil.repStrMapNull(param);
    }
}
