/*
 * Presenter for the offline recharge confirmation step. It turns a BalanceRechargeOfflineResultVO
 * into SMS request parameters and sends them through DealService. getParams feeds
 * rechargeOfflineSendSMS and getParamsYMT feeds rechargeOfflineSendSMS_YMT; the two use different
 * keys and different amount formatting. Both requests take the service from
 * RetrofitHelper.sharedInstance(), and both report success through view.sendResult(true).
 */
package com.lorravex.zl.presenter.deal;

import com.bridelia.utils.ListUtil;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.deal.BalanceRechargeOfflineResultVO;
import com.lorravex.zl.model.service.DealService;
import com.lorravex.zl.presenter.contract.BalanceRechargeOfflineSureContract;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class BalanceRechargeOfflineSurePresenter extends RxPresenter<BalanceRechargeOfflineSureContract.View> implements BalanceRechargeOfflineSureContract.Presenter {

    @Override
    public void rechargeOfflineSendSMS(Map<String, String> param) {
        // The SMS loading action calls showLoading(true), and its subscriber ends with
        // Loading.dismiss() rather than view.hideLoading().
        Subscription subscription = RetrofitHelper
                .sharedInstance().createHttpService(DealService.class)
                .balanceRechargeOfflineSendSMS(param)
                .doOnSubscribe(new OfflineChargeSmsLoadingAction(this))
                .subscribe(new OfflineChargeSmsSubscriber(this));
        addSubscribe(subscription);
    }

    @Override
    public void rechargeOfflineSendSMS_YMT(Map<String, String> param) {
        Subscription subscription = RetrofitHelper
                .sharedInstance().createHttpService(DealService.class)
                .balanceRechargeOfflineSendSMSYMT(param)
                .doOnSubscribe(new OfflineChargeSmsYmtLoadingAction(this))
                .subscribe(new OfflineChargeSmsYmtSubscriber(this));
        addSubscribe(subscription);
    }

    @Override
    public Map<String, String> getParams(BalanceRechargeOfflineResultVO data) {
        // A null data gives an empty map, so the request is still built, but with no keys.
        Map<String, String> params = new HashMap<>();
        if (data != null) {
            params.put("paymentBankFullName", data.getPaymentBankFullName());
            params.put("fidYhzh", data.getCardNo()); // 卡号
            params.put("fidZzje", NumberUtil.formatFloatMax2(StringUtils.toDouble(data.getRechargeAmt()))); // 金额
            params.put("fidZy", data.getRechargeCode()); //理财人往余额提入金申请编码
        }
        return ListUtil.repStrMapNull(params);
    }

    @Override
    public Map<String, String> getParamsYMT(BalanceRechargeOfflineResultVO data) {
        Map<String, String> params = new HashMap<>();
        if (data != null) {
            params.put("clientName", data.getUserName());//姓名
            params.put("bank", data.getPaymentBankSimpleName()); // 银行
            params.put("account", data.getCardNo()); // 卡号
            params.put("rechargeAmt", NumberUtil.formatFloatNumber(StringUtils.toDouble(data.getRechargeAmt()))); // 金额
            params.put("rechargeCode", data.getRechargeCode()); //理财人往余额提入金申请编码
        }
        return ListUtil.repStrMapNull(params);
    }
}
