/*
 * Presenter for the offline balance recharge screen. It builds request maps from the chosen bank
 * and the form input, sends them through DealService or AccountService, and reports back through
 * the view. getParams pairs with submitChargeOffline, and getParamsYMT pairs with
 * submitChargeOfflineYMT, because each pair uses its own key names. Each request gets a subscriber
 * that holds this presenter and calls its view, and each subscription is passed to addSubscribe.
 */
package com.lorravex.zl.presenter.deal;

import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.model.service.AccountService;
import com.lorravex.zl.model.service.DealService;
import com.lorravex.zl.presenter.contract.BalanceRechargeOfflineContract;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class BalanceRechargeOfflinePresenter extends RxPresenter<BalanceRechargeOfflineContract.View> implements BalanceRechargeOfflineContract.Presenter {

    /**
     * 线下充值提交接口
     */
    @Override
    public void submitChargeOffline(Map<String, String> params) {
        // The loading action runs at subscription, before the request is sent;
        // OfflineChargeSubscriber hides loading when it finishes and opens the confirmation step
        // when data arrives.
        Subscription subscription = retrofitHelper.createHttpsService(DealService.class)
                .balanceRechargeOfflineSubmit(params)
                .doOnSubscribe(new OfflineChargeLoadingAction(this))
                .subscribe(new OfflineChargeSubscriber(this));
        addSubscribe(subscription);
    }


    /**
     * skipPwdTip is not sent with the request; it only goes to the subscriber, where a true value
     * routes a PWD_ERROR_CODE response to the failure result instead of the password dialog.
     */
    @Override
    public void submitChargeOfflineYMT(final boolean skipPwdTip, Map<String, String> param) {
        Subscription subscribe = retrofitHelper.createHttpsService(DealService.class)
                .balanceRechargeOfflineSubmitYMT(param)
                .doOnSubscribe(new OfflineChargeYmtLoadingAction(this))
                .subscribe(new OfflineChargeYmtSubscriber(this, skipPwdTip));
        addSubscribe(subscribe);
    }

    /**
     * 线下充值输入银行卡后查询银行信息接口
     */
    @Override
    public void checkoutBankCard(String paymentbankNo) {
        // This uses the plain HTTP service with the fixed argument "recharge". No loading action
        // is attached, so the subscriber's empty onFinish has nothing to hide.
        Subscription subscription = retrofitHelper.createHttpService(AccountService.class)
                .getBankInfo(paymentbankNo, "recharge")
                .subscribe(new CheckoutBankCardSubscriber(this));
        addSubscribe(subscription);
    }

    /**
     * 获取线下充值表单
     *
     * @param selectBankVO 银行信息
     * @param rechargeMoney 充值金额
     * @param bankNo 银行卡号
     * @param psw 支付密码
     * @param randomToken 随机码
     */

    @Override
    public Map<String, String> getParams(BankVO selectBankVO, String rechargeMoney, String bankNo,
                                          String psw, String randomToken) {

        Map<String, String> param = new HashMap<>();

        param.put("fidZzje", rechargeMoney);
        param.put("fidYhzh", bankNo);
        param.put("transactionPassword", psw);
        // selectBankVO must be non-null, since it is dereferenced here.
        param.put("fidYhdm", selectBankVO.getBankNo());
        param.put("randomToken", randomToken);
        return ListUtil.repStrMapNull(param);
    }

    @Override
    public Map<String, String> getParamsYMT(BankVO selectBankVO, String rechargeMoney, String bankNo, String accountId,
                                            String psw, String randomToken) {
        Map<String, String> param = new HashMap<>();

        param.put("rechargeAmt", rechargeMoney);
        param.put("cardNo", bankNo);
        param.put("password", psw);
        param.put("paymentbankCode", selectBankVO.getBankNo());
        param.put("randomToken", randomToken);
        // With an empty accountId the recharge targets the signed-in user and optType is "0"; with
        // accountId "A1", dstUserId is "A1" and optType is "1".
        param.put("dstUserId", StringUtil.isEmpty(accountId) ? UserManager.sharedInstance().user.getUserId() : accountId);
        param.put("optType", StringUtil.isEmpty(accountId) ? "0" : "1");    //0表示本人充值，1表示为他人充值
        return ListUtil.repStrMapNull(param);
    }
}
