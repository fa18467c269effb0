/*
 * Validates and submits a bank-card binding. inputIsValidAddBank checks the form and shows a toast
 * for the first problem it finds. getParams turns the card, the SMS fields and the password with
 * its randomToken into a request map. addBankCommit sends that map over the HTTPS AccountService,
 * and BankAddSubscriber reports the outcome to the view. addBankCard chains getParams into
 * addBankCommit, while validation is a separate call that addBankCard does not run.
 */
package com.lorravex.zl.presenter.bank;

import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.model.service.AccountService;
import com.lorravex.zl.presenter.contract.BankAddContract;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class BankAddPresenter extends RxPresenter<BankAddContract.View> implements BankAddContract.Presenter {

    @Override
    public void addBankCommit(Map<String, String> params) {
        // The map is passed through ListUtil.repStrMapNull before the request is built, and the
        // result is reported by BankAddSubscriber.
        addSubscribe(retrofitHelper.createHttpsService(AccountService.class)
                .addBankCard(ListUtil.repStrMapNull(params))
                .subscribe(new BankAddSubscriber(this)));
    }

    /**
     * Adds the card with the payment password, encrypted under the random number of randomToken.
     */
    public void addBankCard(BankVO bank, String password, String randomToken, String bankAccount, String smsCode,
                            String smsKey, String phoneNo, String bankDate, String cvn2) {
        // Arguments are reordered to match getParams: smsCode becomes identifyCode, bankDate
        // becomes validDate, and cardType is taken from the bank itself.
        addBankCommit(getParams(bank, bankAccount, smsCode, smsKey, bank.getCardType(), cvn2, bankDate, phoneNo, password, randomToken));
    }

    /**
     *  校验添加绑定银行卡的输入
     *
     * @param bankAccount
     * @param mBankVO
     * @param smCode
     * @param smsKey
     * @param phoneNo
     * @param dataStr
     * @param cvn2Str
     */
    @Override
    public boolean inputIsValidAddBank(String bankAccount,
                                       BankVO mBankVO, String smCode, String smsKey, String phoneNo,String dataStr,String cvn2Str) {
        // Only the SMS-code branch ever sets true, so any earlier failed check leaves the result
        // false.
        boolean isValid = false;
        if (StringUtil.isEmpty(bankAccount)) {
            view.showToast(view.getContext().getString(R.string.add_bank_number_tip));
            isValid = false;
        } else if (mBankVO == null||!mBankVO.isSupportPhone()) {
            view.showToast(view.getContext().getString(R.string.bind_bank_tip));
            isValid = false;
        } else {
            // For credit cards, a missing expiry or CVN2 returns false at once, before the length
            // and phone checks run.
            if(mBankVO.isCreditCard()){
                if(StringUtil.isEmpty(dataStr)){
                    view.showToast(view.getContext().getString(R.string.bank_date_tip));
                    return false;
                } else if(StringUtil.isEmpty(cvn2Str)){
                    view.showToast(view.getContext().getString(R.string.bank_cvn2_tip));
                    return false;
                }
            }

            // Minimum length is 16 characters for non-HC accounts and 8 for HC accounts, so a
            // 13-character number passes only for an HC account.
            if((!mBankVO.isHCAccount()&&bankAccount.length() < 16) || (mBankVO.isHCAccount()&&bankAccount.length() < 8)) {
                view.showToast(view.getContext().getString(R.string.add_bank_number_length_tip));
                isValid = false;
            } else if ((StringUtil.isEmpty(phoneNo) || phoneNo.length() < 11)) {
                view.showToast(view.getContext().getString(R.string.auth_phone_tip));
                isValid = false;
            } else {
                // An SMS code is required, except for an HC account when MyApplicationContext.platformId
                // equals the config_platform_id string.
                if (!StringUtil.isEmpty(smCode)) {
                    isValid = true;
                } else if (view.getContext().getString(R.string.config_platform_id).equals(MyApplicationContext.platformId) && mBankVO.isHCAccount()) {
                    isValid = true;
                } else {
                    view.showToast(view.getContext().getString(R.string.auth_checkout_smCode_tip));
                    isValid = false;
                }
            }
        }
        return isValid;
    }

    @Override
    public Map<String, String> getParams(BankVO mBankVO , final String bankAccount,final String identifyCode,final String smsKey,
                                         String cardType,String cvn2,String validDate,final String phoneNo,String password,String randomToken){
        Map<String, String> params = new HashMap<>();
        // The password and randomToken go in as given, and this method does no encryption itself.
        params.put("password", password);

        params.put("bankNo", mBankVO.getBankNo());
        params.put("bankAccount", bankAccount);
        params.put("identifyCode", identifyCode);
        params.put("tiedCardType", mBankVO.getTiedCardType());
        params.put("useType", mBankVO.getUseType());
        params.put("randomToken", randomToken);
        params.put("phoneNo", phoneNo);
        params.put("cardType",cardType);

        // Expiry and CVN2 are sent only for card type 2, and the expiry text is converted by
        // TimeUtil.String2Format from MM/yy to yyMM.
        if("2".equals(cardType)){//信用卡
            params.put("cvn2",cvn2);
            params.put("validDate",TimeUtil.String2Format(validDate,"MM/yy","yyMM"));
        }

        // 常规绑卡
        params.put("smsKey", smsKey);
        // smsKey and actionIn are sent for every card type.
        params.put("actionIn", "0");

        // If the platform does not support sending a bind-card code, the identify code of a
        // non-HC card is also sent as verifyCode with verifyType "bindCard".
        if (!PlatformConfigValue.isSupportBindCardSendVCode() && !mBankVO.isHCAccount()) {
            params.put("verifyType", "bindCard");
            params.put("verifyCode", identifyCode);
        }

        return params;
    }

}
