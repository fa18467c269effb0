/*
 * Verifies the signed-in user's identity before opening ResetDealPasswordActivity. The screen
 * prefills a masked mobile number, then collects an ID number, a bound bank account and an SMS
 * code. It checks these against the user held by UserManager and posts them through UserService.
 * The SMS view pulls its request data from this activity through ISMSInformationProvider, and the
 * bank selector reports each choice through IBankAccountChooseSelector, which relabels the bank
 * fields. A masked phone field is resolved to the stored mobile both when sending the code and
 * when confirming.
 */
package com.lorravex.zl.view.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.RouteManager;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.ProcessDataUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.interfac.IBankAccountChooseSelector;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.model.service.UserService;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.selector.BankAccountSelector;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.ClearScanBankEditText;
import com.lorravex.zl.view.tabrow.ClearScanEditText;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class UserAuthenticationActivity extends SimpleActivity implements SendSMSView.ISMSInformationProvider, IBankAccountChooseSelector {
    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
    @BindView(R.id.bar_authentication)
    DefaultTitleBar barAuthentication;
    @BindView(R.id.ssv_authentication)
    SendSMSView ssvAuthentication;
    @BindView(R.id.btn_authentication_confirm)
    Button btnAuthenticationConfirm;
    @BindView(R.id.et_idCard)
    ClearScanEditText etIdCard;
    @BindView(R.id.bank_selector)
    BankAccountSelector bankSelector;
    @BindView(R.id.tv_bank_title)
    TextView tvBankTitle;
    @BindView(R.id.et_bankAccount)
    ClearScanBankEditText etBankAccount;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.tv_bank_add_bottom_tip)
    TextView tvBankAddBottomTip;
    @BindView(R.id.et_bank_phone)
    ClearEditText etBankPhone;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    /**
     * Set by onConfirmClick before validation and reused by commit, so inputIsValid and commit
     * both depend on that call having run first.
     */
    private String phoneNo;
    /**
     * Masked form of the stored mobile shown in the phone field; left null when there is no user
     * or no mobile.
     */
    String maskedPhone;
    /**
     * False until the selector's first callback arrives, which chooseSelectorBankVO treats
     * differently from later ones.
     */
    private boolean selectorInitialized = false;
    private boolean supportUpdateMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }


    @Override
    protected void initEventAndData() {
        supportUpdateMobile=PlatformConfigValue.isSupportUpdateMobile();
        // The bank section is only shown when the platform config allows updating the mobile
        // number.
        llBank.setVisibility(supportUpdateMobile ? View.VISIBLE : View.GONE);
        // Platforms whose id differs from config_platform_id get the row background without a
        // divider line.
        llAccount.setBackgroundResource(!MyApplicationContext.platformId.equals(getString(R.string.config_platform_id)) ? R.drawable.table_row_background_no_line : R.drawable.table_row_background);
        barAuthentication.setTitle("身份验证");
        ssvAuthentication.setInfomationProvoder(this);
        bankSelector.setChooseSelector(this);
        etBankPhone.setOnFocusChangeListener(new BankPhoneFocusListener(this));
        // Prefill happens only when a user with a non-empty mobile is present; otherwise the phone
        // field starts empty and must be typed.
        if (UserManager.sharedInstance().user != null && StringUtil.isNotEmpty(UserManager.sharedInstance().user.getMobile())) {

            // Indexes 3 and length minus 4 are passed to getPartHiddenNumber; for an 11-digit
            // mobile these are 3 and 7.
            maskedPhone = ProcessDataUtil.getPartHiddenNumber(UserManager.sharedInstance().user
                    .getMobile(), 3, UserManager.sharedInstance().user.getMobile().length() - 4);
            maskedPhone = StringUtils.formatBankNumber(maskedPhone);
            etBankPhone.setText(maskedPhone);
        }
    }

    @OnClick(R.id.btn_authentication_confirm)
    public void onConfirmClick(View view) {
        phoneNo = etBankPhone.getNoSpaceText();
        // An asterisk means the prefilled masked text was left as is, so the stored mobile
        // replaces it; a typed number is used as entered with spaces removed.
        if (phoneNo.contains("*")) {
            phoneNo = UserManager.sharedInstance().user.getMobile();
        }
        if (inputIsValid())
            commit();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: ID number equal to
     * the stored idNo, a selected bank, a non-empty account, a phone of at least 11 characters,
     * then a non-empty SMS code.
     */
    private boolean inputIsValid() {
        if (!StringUtil.isEqual(etIdCard.getNoSpaceText(), UserManager.sharedInstance().user.getIdNo())) {
            showToast(getString(R.string.certification_idNo_checkout_tip));
            return false;
        }
        BankAccountVO selectorBank = bankSelector.getSelectorBank();

        if (selectorBank == null) {
            showToast("请选择已绑定银行");
            return false;
        }
        if (StringUtil.isEmpty(etBankAccount.getNoSpaceText())) {
            // The prompt wording depends on whether the chosen bank is an HC account.
            showToast(getString(selectorBank.isHCAccount() ? R.string.bank_account_hc_bind_tip : R.string.bank_account_binded_tip));
            return false;
        }

        // Only length is checked, so an entry of 11 or more characters passes and one of 10 fails.
        if (StringUtil.isEmpty(phoneNo) || phoneNo.length() < 11) {
            showToast(getString(R.string.auth_phone_tip));
            return false;
        }
        if (StringUtil.isEmpty(ssvAuthentication.getSMSCode())) {
            showToast("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * The selector is read again here, which relies on inputIsValid having just confirmed that a
     * bank is selected.
     */
    private void commit() {
        Map<String, String> params = new HashMap<>();
        params.put("bankAccount", etBankAccount.getNoSpaceText());
        params.put("bankType", bankSelector.getSelectorBank().getBankNo());
        params.put("vcode", ssvAuthentication.getSMSCode());
        params.put("idNo", etIdCard.getNoSpaceText());
        params.put("phoneNo", phoneNo);

        params = ListUtil.delMapNull(params);
        // The subscription is registered through addSubscribe; the loading dialog opens when the
        // request is subscribed and closes in onFinish.
        addSubscribe(retrofitHelper.createHttpService(UserService.class)
                .userAuthentication(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        Loading.show(UserAuthenticationActivity.this);
                    }
                })
                .subscribe(new BaseSubscriber<HttpStatus<Map<String, String>>>() {
                    @Override
                    public void onFinish() {
                        Loading.dismiss();
                    }

                    @Override
                    public void onNext(HttpStatus<Map<String, String>> responseBody) {
                        // Each response delivered to onNext opens the reset screen; the returned
                        // map is not read here.
                        ResetDealPasswordActivity.startActivity(UserAuthenticationActivity.this);
                    }

                }));
    }


    @Override
    public Activity getContextForLoading() {
        return this;
    }


    @Override
    public boolean getReadyForSMS() {
        // Always true, so this activity never holds the SMS view back from requesting a code.
        return true;
    }

    @Override
    public Map<String, String> getDataForSMS() {
        // Uses the same asterisk rule as onConfirmClick, so the code is requested for the stored
        // mobile while the masked prefill is untouched, with type fixed to pay.
        String phone = etBankPhone.getNoSpaceText();
        phone = phone.contains("*") ? UserManager.sharedInstance().user.getMobile() : phone;
        Map<String, String> data = new HashMap<>();
        data.put("type", "pay");
        data.put("uinfo", phone);
        return data;
    }

    @Override
    public void chooseSelectorBankVO(BankAccountVO selectorBankVO) {
        // The first callback only clears the preselected bank
        if (!selectorInitialized) {
            selectorInitialized = true;
            bankSelector.setSelectedBank(null);
            return;
        }
        // From the second callback on, each label and hint switches between its HC and regular
        // wording; the title's condition is negated but still maps an HC bank to the hc string.
        tvBankTitle.setText(getString(!bankSelector.isHCBank() ? R.string.bank_title_tip : R.string.bank_title_hc_tip));
        tvBankAddBottomTip.setText(getString(bankSelector.isHCBank() ? R.string.bank_hc_bind_tip : R.string.bank_bind_tip));
        etBankPhone.setHint(getString(bankSelector.isHCBank() ? R.string.bank_hc_bind_tip : R.string.bank_bind_tip));
        etBankAccount.setHint(bankSelector.isHCBank() ? getString(R.string.bank_account_hc_bind_tip) : getString(R.string.bank_account_binded_tip));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a seventhRequest child finishes with RESULT_OK, this screen passes RESULT_OK up and
        // closes as well.
        if (requestCode == ActivityRequestCode.seventhRequest && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Opens the /user/reset-trade-pwd route through RouteManager with eleventhRequest; it does not
     * start this activity.
     */
    public static void startActivity(Context context) {
        RouteManager.getInstance()
                .build("/user/reset-trade-pwd")
                .requestCode(ActivityRequestCode.eleventhRequest)
                .go(context);
    }

    /**
     * Starts this activity for a result with thirteenthRequest; the caller receives RESULT_OK when
     * onActivityResult passes it on.
     */
    public static void startForResult(Activity context) {
        Intent intent = new Intent(context, UserAuthenticationActivity.class);
        context.startActivityForResult(intent, ActivityRequestCode.thirteenthRequest);
    }
}
