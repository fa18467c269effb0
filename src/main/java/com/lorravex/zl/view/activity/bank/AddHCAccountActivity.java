/*
 * Lets the user add an HC fund account, or change one when a BankVO arrives in the intent.
 * initEventAndData reads the intent, preselects the bank, registers this activity as the
 * SendSMSView's data provider and result listener, and pre-fills a masked copy of the user's
 * mobile. The SMS view asks getReadyForSMS and getDataForSMS before sending, and onSendSuccess
 * stores the returned smsKey. On commit, the account number, bank, SMS code and smsKey go to the
 * presenter's check, then PopEnterPassword opens. The presenter answers through commitResult,
 * which opens a success or failure screen.
 */
package com.lorravex.zl.view.activity.bank;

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
import com.bridelia.utils.ProcessDataUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.event.ResultEvent;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.SMSDataVO;
import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.presenter.bank.BankAddPresenter;
import com.lorravex.zl.presenter.contract.BankAddContract;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.SoftKeyboardUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.keyboard.PopEnterPassword;
import com.lorravex.zl.view.result.FailResultActivity;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.lorravex.zl.view.selector.BankSelector;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.ClearScanBankEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加华创银行账户
 */
public class AddHCAccountActivity extends BaseActivity<BankAddPresenter> implements SendSMSView.ISMSInformationProvider, SendSMSView.SendResultListener, BankAddContract.View {

    @BindView(R.id.bar_add_hc_bank)
    DefaultTitleBar barAddHcBank;
    @BindView(R.id.bs_user_add_hc_account)
    BankSelector bsUserAddHcAccount;
    @BindView(R.id.et_bankAccount)
    ClearScanBankEditText etBankAccount;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.btn_add_hc_bank_commit)
    Button btnAddHcBankCommit;
    @BindView(R.id.tv_bank_add_bottom_tip)
    TextView tvBankAddBottomTip;
    @BindView(R.id.et_bank_phone)
    ClearEditText etBankPhone;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.view_add_bank_send_sms)
    SendSMSView viewAddBankSendSms;
    /**
     * Non-null only in change mode; it picks the title here and the success or failure wording in
     * commitResult.
     */
    private BankVO bankVO;

    /**
     * Read from PlatformConfigValue on every initEventAndData; it only decides whether llBank is
     * shown.
     */
    private boolean supportBindByVCode = false;
    private String sortType;

    /**
     * Set on each commit to the raw number sent on; a masked field value is replaced by the stored
     * user mobile.
     */
    String phone;
    /**
     * Masked form of the stored mobile that is shown in etBankPhone.
     */
    private String displayPhone;
    private PopEnterPassword passwordDialog;
    /**
     * Null until onSendSuccess gets a non-null SMSDataVO, so a commit made before any successful
     * send passes null to the presenter.
     */
    String smsKey; //短信key

    @Override
    protected int getLayout() {
        return R.layout.activity_add_hc_bank;
    }

    @Override
    protected void initInject() {
        presenter = new BankAddPresenter();
    }

    @Override
    protected void initEventAndData() {
        supportBindByVCode = PlatformConfigValue.isSupportBindHCByVCode();
        llBank.setVisibility(supportBindByVCode ? View.VISIBLE : View.GONE);
        Intent intent = getIntent();
        bankVO = (BankVO) intent.getSerializableExtra("bankVO");
        sortType = intent.getStringExtra("sortType");

        // The intent extra alone decides add or change mode; no other state is checked.
        barAddHcBank.setTitle(bankVO != null ? "变更资金账号" : "添加华创资金账号");
        if (bankVO != null) {
            bsUserAddHcAccount.setSelectedBank(bankVO);
        }
        bsUserAddHcAccount.setDefaultBankNo(BankVO.BANK_HCZQ, "1");

        viewAddBankSendSms.setInfomationProvoder(this);
        viewAddBankSendSms.setResultListener(this);
        viewAddBankSendSms.setChannel("2"); //华创通道设置为2
        etBankPhone.setOnFocusChangeListener(new PhoneFocusListener(this));
        // The mobile is read only when a user and a non-empty mobile exist, so the field stays
        // empty for a missing user. For an 11-digit mobile the arguments are 3 and 7, and the
        // result is run through formatBankNumber for display.
        if (UserManager.sharedInstance().user != null && StringUtil.isNotEmpty(UserManager.sharedInstance().user.getMobile())) {
            displayPhone = StringUtils.formatBankNumber(ProcessDataUtil.getPartHiddenNumber(UserManager.sharedInstance().user.getMobile(), 3, UserManager.sharedInstance().user.getMobile().length() - 4));
            etBankPhone.setText(displayPhone);
        }
    }

    @OnClick(R.id.btn_add_hc_bank_commit)
    public void OnAddBankCommitClick(View view) {
        // Hides the keyboard before validation, so any toast or dialog is not covered by it.
        SoftKeyboardUtil.hideInputKeyBoardActivity(view);
        final String number = etBankAccount.getNoSpaceText();
        phone = etBankPhone.getNoSpaceText();
        // Any '*' means the prefilled masked value was left alone, so the stored mobile is used. A
        // number the user typed in full is sent as typed.
        if (phone.contains("*")) {
            phone = UserManager.sharedInstance().user.getMobile();
        }
        // The last two arguments are always empty strings on this screen; the dialog opens only
        // when the presenter accepts the input.
        if (presenter.inputIsValidAddBank(number, bsUserAddHcAccount.getSelectorBank(), viewAddBankSendSms.getSMSCode(), smsKey, phone, "", "")) {
            String des = getString(R.string.pop_hc_deal_title_tip);
            // True when the running platformId differs from the platform id in resources.
            boolean isSubPlatform = !MyApplicationContext.platformId.equals(getString(R.string.config_platform_id));//子平台

            // Uses the same "/user/add-hc" path that startActivity routes to; the dialog is kept
            // in a field so commitResult can dismiss it.
            passwordDialog = PopEnterPassword.getInstance("/user/add-hc", des,"", isSubPlatform, true);
            passwordDialog.setOnInputListenter(new PasswordInputListener(this, number));
            passwordDialog.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void commitResult(boolean isSuccesss, String des, String btnTxt) {
        // The password dialog is closed before either result screen opens, whatever the outcome.
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }

        ResultEvent event = new ResultEvent();
        if (isSuccesss) {
            event.setTitle(bankVO != null ? getString(R.string.add_bank_change_success_title_tip) : getString(R.string.add_bank_success_title_tip));
            event.setFistSucBtnText(btnTxt);
            SuccessResultActivity.startActivity(this, event);
            // RESULT_OK lets BankAccountSelectActivity, which checks eighthRequest, reload its
            // bank list.
            setResult(RESULT_OK);
            finish();
        } else {
            event.setTitle(bankVO != null ? getString(R.string.add_bank_change_fail_title_tip) : getString(R.string.add_bank_fail_title_tip));
            event.setFistFailBtnText(btnTxt);
            event.setMessage(des);
            // On failure this activity stays open, so the user can correct the input and commit
            // again.
            FailResultActivity.startActivity(this, event);
        }
    }

    /**
     * Opens with requestCode eighthRequest and FLAG_ACTIVITY_CLEAR_TOP. bankVO may be null to add
     * rather than change.
     */
    public static void startActivity(Context context, BankVO bankVO, String sortType) {
        RouteManager.getInstance()
                .build("/user/add-hc")
                .withParams("bankVO", bankVO)
                .withParams("sortType", sortType)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .requestCode(ActivityRequestCode.eighthRequest)
                .go(context);
    }

    @Override
    public Activity getContextForLoading() {
        return this;
    }

    @Override
    public boolean getReadyForSMS() {
        // The checks run in order, bank first and then account number, and only the first missing
        // item gets a toast.
        boolean isReady = false;
        String bankNumber = etBankAccount.getNoSpaceText();
        if (bsUserAddHcAccount.getSelectorBank() == null) {
            showToast(getResources().getString(R.string.bind_bank_tip));
        } else if (StringUtil.isEmpty(bankNumber)) {
            showToast(getString(R.string.add_bank_number_tip));
        } else {
            isReady = true;
        }
        return isReady;
    }

    @Override
    public Map<String, String> getDataForSMS() {
        BankVO bank = bsUserAddHcAccount.getSelectorBank();
        Map<String, String> params = new HashMap<>();
        // An absent user sends an empty certId rather than failing.
        params.put("certId", UserManager.sharedInstance().user == null ? "" : UserManager.sharedInstance().user.getIdNo());
        params.put("bankNo", bank == null ? "" : bank.getBankNo());
        params.put("bankAccount", etBankAccount.getNoSpaceText());
        params.put("cardType", bank.getCardType());
        // Applies the same '*' rule as the commit, so the SMS request and the commit use the same
        // mobile.
        params.put("reserveMobile", etBankPhone.getNoSpaceText().contains("*") ? UserManager.sharedInstance().user.getMobile() : etBankPhone.getNoSpaceText());
        return params;
    }

    @Override
    public void onSendSMSError(String key, String obj) {
        // Only the message is shown; the key argument is not used.
        showToast(obj);
    }

    @Override
    public void onSendSuccess(SMSDataVO obj) {
        // A null result leaves any earlier smsKey in place.
        if (obj != null) {
            smsKey = obj.getSmsKey();
        }
    }
}
