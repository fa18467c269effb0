/*
 * Collects a bank card, the cardholder's name and ID number, a reserved phone number and an SMS
 * code, and passes them to ResetDealPasswordActivity as a parameter map once every check passes.
 * initEventAndData wires the SMS view, the bank selector and the scan buttons back to this
 * activity. Its callbacks keep selectedBank, smsKey and the phone row in step with what the user
 * picks. getReadyForSMS and getDataForSMS feed the SMS sender before a code goes out, and
 * onSendSuccess stores the returned key for the final request. Card and ID scans come back through
 * onActivityResult and fill the same fields a user would type into.
 */
package com.lorravex.zl.view.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridelia.utils.ProcessDataUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.R2;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.interfac.IBankChangeObserver;
import com.lorravex.zl.interfac.IBankChooseSelector;
import com.lorravex.zl.interfac.IScanBackListener;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.SMSDataVO;
import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.SoftKeyboardUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.activity.ocr.ScanBankCardActivity;
import com.lorravex.zl.view.activity.ocr.ScanIDCardActivity;
import com.lorravex.zl.view.dialog.BankCardDateChooseDialog;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.selector.BankSelector;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.ClearScanBankEditText;
import com.lorravex.zl.view.tabrow.ClearScanEditText;

import exocr.bankcard.EXBankCardInfo;
import exocr.exocrengine.EXIDCardResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own SMS information provider, SMS result listener, bank-change observer and bank
 * chooser, so every selection and send event lands on the methods below.
 */
public class FindDealPwdByAddBankActivity extends SimpleActivity implements SendSMSView.ISMSInformationProvider, SendSMSView.SendResultListener, IBankChangeObserver, IBankChooseSelector {
    @BindView(R.id.bar_add_bank)
    DefaultTitleBar barAddBank;
    @BindView(R.id.bank_selector)
    BankSelector bankSelector;
    /**
     * Key returned by the last successful SMS send. It stays null until onSendSuccess gets
     * non-null data, and it is forwarded as smsKey to the reset screen.
     */
    private String smsKey;
    /**
     * 银行卡发送验证码的手机号码
     */
    private String phoneNo;

    @BindView(R.id.iet_bank_account)
    ClearScanBankEditText etBankAccount;
    @BindView(R.id.iet_bank_phone)
    ClearEditText etBankPhone;

    @BindView(R.id.btn_add_bank_commit)
    Button btnAddBankCommit;
    /**
     * Set by chooseSelectorBankVO and refreshed from the selector at commit time, so
     * gotoResetDealPassword sees the same bank that inputIsValid has just checked.
     */
    private BankVO selectedBank;
    @BindView(R.id.tv_add_bank_redeem_prompt)
    TextView tvAddBankRedeemPrompt;
    @BindView(R.id.sv_user_bind_bank_card)
    ScrollView svUserBindBankCard;
    @BindView(R.id.tv_bank_date)
    TextView tvBankDate;
    @BindView(R.id.ll_bank_date)
    LinearLayout llBankDate;
    @BindView(R.id.iet_cvn2)
    ClearEditText etCvn2;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.ll_cvn2)
    LinearLayout llCvn2;

    @BindView(R.id.iet_name)
    ClearScanEditText etName;
    @BindView(R.id.iet_id_card)
    ClearScanEditText etIdCard;

    @BindView(R.id.ll_idCard)
    LinearLayout llIdCard;
    @BindView(R.id.ll_name)
    LinearLayout llName;

    @BindView(R.id.tv_bank_title)
    TextView tvBankTitle;
    @BindView(R.id.tv_bank_add_bottom_tip)
    TextView tvBankAddBottomTip;
    @BindView(R.id.view_add_bank_send_sms)
    SendSMSView viewAddBankSendSms;
    /**
     * Profile mobile with all but the first 3 and last 4 digits hidden and grouped by
     * formatBankNumber. It is also the source text used when the phone field gains focus.
     */
    private String displayPhone;
    /**
     * 是否支持修改手机号
     */
    private boolean supportUpdateMobile;
    /**
     * 是否支持通过验证码绑定HC卡
     */
    private boolean supportBindHcByVCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_add_bank;
    }


    /**
     * Reads the platform flags first, because the phone row visibility and the SMS view margin
     * depend on them; chooseSelectorBankVO recomputes both once a bank is picked and adds the HC
     * case. The SMS channel starts at "2" when the platform sends bind-card codes and at "1"
     * otherwise.
     */
    @Override
    protected void initEventAndData() {
        supportUpdateMobile = PlatformConfigValue.isSupportUpdateMobile();
        llBank.setVisibility(supportUpdateMobile ? View.VISIBLE : View.GONE);
        supportBindHcByVCode = PlatformConfigValue.isSupportBindHCByVCode();
        // The 10dp top margin applies only when supportUpdateMobile is false, which is exactly
        // when the phone row above was just hidden.
        viewAddBankSendSms.setMargin(0, supportUpdateMobile ? 0 : DisplayUtil.dp2Px(10.0F)
                , 0, 0);
        barAddBank.setTitle("添加银行卡");
        btnAddBankCommit.setText("下一步");
        llName.setVisibility(View.VISIBLE);
        llIdCard.setVisibility(View.VISIBLE);
        viewAddBankSendSms.setInfomationProvoder(this);
        viewAddBankSendSms.setResultListener(this);
        viewAddBankSendSms.setChannel(PlatformConfigValue.isSupportBindCardSendVCode() ? "2" : "1");
        bankSelector.setChooseSelector(this);
        etBankAccount.addBankChangeObserver(this);
        bankSelector.setCanClick(true);
        bankSelector.setShowHC(true);
        bankSelector.setHint(getString(R.string.bank_selector_tip));
        bankSelector.setIsShowRightImage(true);

        bankSelector.setOnClickListener(v -> bankSelector.gotoBankSelectActivity());

        // The number is shown unmasked while the field is being edited, and the profile number is
        // masked again when focus leaves. Only the first 3 and last 4 digits stay visible. For an
        // 11-digit number the arguments are 3 and 7.
        etBankPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (StringUtil.isNotEmpty(etBankPhone.getNoSpaceText())) {
                    etBankPhone.setText(etBankPhone.clearHintText(displayPhone));
                }
            } else {
                if (StringUtil.isNotEmpty(etBankPhone.getNoSpaceText()) && UserManager.sharedInstance().user != null
                        && StringUtil.isEqual(etBankPhone.getNoSpaceText(), UserManager.sharedInstance().user.getMobile())) {
                    etBankPhone.setText(ProcessDataUtil.getPartHiddenNumber(etBankPhone.getNoSpaceText(), 3, etBankPhone.getNoSpaceText().length() - 4));
                }
            }
        });

        // Prefills the masked profile mobile only when a logged-in user has a non-empty mobile.
        // Otherwise displayPhone stays null and the phone field starts empty.
        if (UserManager.sharedInstance().user != null && StringUtil.isNotEmpty(UserManager.sharedInstance().user.getMobile())) {
            displayPhone = StringUtils.formatBankNumber(ProcessDataUtil.getPartHiddenNumber(UserManager.sharedInstance().user.getMobile(), 3, UserManager
                    .sharedInstance().user.getMobile().length() - 4));
            etBankPhone.setText(displayPhone);
        }

        // The scan button on the card-number field opens the bank card scanner, and the recognised
        // card comes back through onActivityResult into getScanBankResult.
        etBankAccount.setScanClick(new IScanBackListener() {
            @Override
            public void onClickCancelButton() {

            }

            @Override
            public void onClickButton() {
                enterScanBankCard();
            }
        });

        // The scan button sits on the name field but starts the camera ID-card scan, which can
        // fill both the name and the ID number.
        etName.setScanClick(new IScanBackListener() {
            @Override
            public void onClickCancelButton() {

            }

            @Override
            public void onClickButton() {
                enterScanIdCard(true);
            }
        });
    }

    /**
     * Reads every input once, then validates, and only then builds the request. selectedBank is
     * re-read from the selector so that a cleared selection is caught by inputIsValid.
     */
    @OnClick({R2.id.btn_add_bank_commit})
    public void OnAddBankCommitClick(View v) {
        SoftKeyboardUtil.hideInputKeyBoardActivity(v);
        String bankAccount = etBankAccount.getNoSpaceText();
        selectedBank = bankSelector.getSelectorBank();
        String smsCode = viewAddBankSendSms.getSMSCode();
        phoneNo = etBankPhone.getNoSpaceText();
        String bankDate = tvBankDate.getText().toString();
        String cvn2 = etCvn2.getNoSpaceText();

        String name = etName.getNoSpaceText();
        String idCard = etIdCard.getNoSpaceText();

        // A number still containing * is the masked profile number, and a hidden phone row means
        // the user cannot enter one. In both cases the profile mobile is used instead.
        if (phoneNo.contains("*") || llBank.getVisibility() == View.GONE) {
            phoneNo = UserManager.sharedInstance().user.getMobile();
        }

        if (inputIsValid(bankAccount, selectedBank, smsCode, smsKey, phoneNo, bankDate, cvn2, name, idCard)) {
            gotoResetDealPassword();
        }
    }

    /**
     * Builds the request from the live field values rather than from the locals that were
     * validated, so it must run straight after inputIsValid with no field changes in between.
     */
    private void gotoResetDealPassword() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bankNo", selectedBank.getBankNo());
        params.put("bankAccount", etBankAccount.getNoSpaceText());
        params.put("identifyCode", viewAddBankSendSms.getSMSCode());
        params.put("tiedCardType", selectedBank.getTiedCardType());
        params.put("useType", selectedBank.getUseType());
        params.put("phoneNo", phoneNo);
        params.put("cardType", selectedBank.getCardType());

        // Credit cards also send the CVN2 and the expiry. The expiry is reparsed from the MM/yy
        // text in tvBankDate and rewritten as yyMM, so the year part comes first.
        if ("2".equals(selectedBank.getCardType())) {   //信用卡
            params.put("cvn2", etCvn2.getNoSpaceText());
            params.put("validDate", TimeUtil.String2Format(tvBankDate.getText().toString(), "MM/yy", "yyMM"));
        }
        params.put("smsKey", smsKey);
        params.put("actionIn", "1");
        params.put("idNo", etIdCard.getNoSpaceText());

        // Mirrors the first branch of getDataForSMS. When the code was requested with type
        // bindCard, the same code is repeated as verifyCode with verifyType bindCard.
        if (!PlatformConfigValue.isSupportBindCardSendVCode() && !selectedBank.isHCAccount()) {
            params.put("verifyType", "bindCard");
            params.put("verifyCode", viewAddBankSendSms.getSMSCode());
        }
        ResetDealPasswordActivity.startActivity(this, params);
    }

    /**
     * 判断输入是否合法
     */
    private boolean inputIsValid(String bankAccount, BankVO selectedBank, String smsCode
            , String smsKey, String phoneNo, String bankDate, String cvn2, String name, String idCard) {
        // Checks run in order and stop at the first failure, with one toast each. The minimum
        // account length depends on the bank: 8 for an HC account and 16 otherwise, so a 12-digit
        // number passes only for HC. A null bank skips the length test and then fails the support
        // check. Credit cards also need an expiry and a CVN2. After that the phone needs at least
        // 11 characters and the SMS code must be non-empty.
        boolean isInputValid = false;
        if (StringUtil.isEmpty(bankAccount)) {
            showToast(getString(R.string.add_bank_number_tip));
        } else if (selectedBank != null && ((!selectedBank.isHCAccount() && bankAccount.length() < 16)
                || (selectedBank.isHCAccount() && bankAccount.length() < 8))) {
            showToast(getString(R.string.add_bank_number_length_tip));
        } else if (selectedBank == null || !selectedBank.isSupportPhone()) {
            showToast(getString(R.string.bind_bank_tip));
        } else {
            if (selectedBank.isCreditCard()) {
                if (StringUtil.isEmpty(bankDate)) {
                    showToast(getString(R.string.bank_date_tip));
                    return isInputValid;
                }
                if (StringUtil.isEmpty(cvn2)) {
                    showToast(getString(R.string.bank_cvn2_tip));
                    return isInputValid;
                }
            }
            // Name and ID number must equal the logged-in user's profile values exactly, so only
            // the account owner's own identity gets through.
            if (!StringUtil.isEqual(name, UserManager.sharedInstance().user.getClientName())) {
                showToast(getString(R.string.certification_name_checkout_tip));
            } else if (!StringUtil.isEqual(idCard, UserManager.sharedInstance().user.getIdNo())) {
                showToast(getString(R.string.certification_idNo_checkout_tip));
            } else if (StringUtil.isEmpty(phoneNo) || phoneNo.length() < 11) {
                showToast(getString(R.string.auth_phone_tip));
            } else if (StringUtil.isEmpty(smsCode)) {
                showToast(getString(R.string.auth_checkout_smCode_tip));
            } else {
                isInputValid = true;
            }
        }
        return isInputValid;
    }


    /**
     * The expiry picker offers the current year up to 30 years later and preselects whatever
     * tvBankDate already shows.
     */
    @OnClick(R2.id.ll_bank_date)
    public void onBankDateClick(View v) {
        int startYear = TimeUtil.getYear(TimeUtil.getNow());
        int endYear = startYear + 30;
        BankCardDateChooseDialog dateChooseDialog = BankCardDateChooseDialog.newInstance(tvBankDate.getText().toString(), startYear, endYear);
        dateChooseDialog.setOnSureClickListener(dateSureListener);
        dateChooseDialog.show(getSupportFragmentManager(), "BankDateClickDialog");
    }

    /**
     * Writes the picked value straight into tvBankDate, which gotoResetDealPassword later parses
     * as MM/yy.
     */
    private BankCardDateChooseDialog.DateSelectListener dateSureListener = new BankCardDateChooseDialog.DateSelectListener() {
        @Override
        public void onDateSelected(String selectedDate) {
            tvBankDate.setText(selectedDate);
        }

        public void onClickCancelButton() {

        }
    };


    @Override
    public Activity getContextForLoading() {
        return this;
    }

    /**
     * Gate before a code is sent: a bank must be chosen and a card number entered, because
     * getDataForSMS reads both. The bank is checked first, so when both are missing only the bank
     * toast appears.
     */
    @Override
    public boolean getReadyForSMS() {
        String bankAccount = etBankAccount.getNoSpaceText();

        if (bankSelector.getSelectorBank() == null) {
            showToast(getResources().getString(R.string.bind_bank_tip));
            return false;
        }
        if (StringUtil.isEmpty(bankAccount)) {
            showToast(getString(R.string.add_bank_number_tip));
            return false;
        }
        return true;
    }

    /**
     * Builds one of two request shapes. When the platform does not send bind-card codes and the
     * bank is not HC, it uses type bindCard with the phone as uinfo. Otherwise it sends the ID,
     * bank, account, card type and reserveMobile. In both shapes a masked number is replaced by
     * the profile mobile.
     */
    @Override
    public Map<String, String> getDataForSMS() {
        Map<String, String> params = new HashMap<>();
        if (!PlatformConfigValue.isSupportBindCardSendVCode() && !selectedBank.isHCAccount()) {
            params.put("type", "bindCard");
            params.put("uinfo", !etBankPhone.getNoSpaceText().contains("*") && llBank.getVisibility() != View.GONE ?
                    etBankPhone.getNoSpaceText() : UserManager.sharedInstance().user.getMobile());
        } else {
            params.put("certId", UserManager.sharedInstance().user == null ? "" : UserManager.sharedInstance().user.getIdNo());
            params.put("bankNo", selectedBank == null ? "" : selectedBank.getBankNo());
            params.put("bankAccount", etBankAccount.getNoSpaceText());
            params.put("cardType", selectedBank.getCardType());
            params.put("reserveMobile", !etBankPhone.getNoSpaceText().contains("*") && llBank.getVisibility() == View.VISIBLE ? etBankPhone.getNoSpaceText() : UserManager.sharedInstance().user.getMobile());
        }

        return params;
    }

    /**
     * Observer callback registered on the card-number field. If the matched bank is null or
     * already bound, the selector is cleared instead of keeping an earlier choice.
     */
    @Override
    public void setInputBank(BankVO vo) {
        if (!isSupportBankValid(vo)) {
            bankSelector.clearSelectedBank();
        } else {
            bankSelector.setSelectedBank(vo);
        }

    }

    /**
     * Reconfigures the form for the chosen bank. Credit cards show the expiry and CVN2 rows, and
     * HC banks switch the title and hint texts. The phone row shows when the platform allows
     * changing the mobile, or allows HC binding by code and the bank is HC. An HC account moves
     * the SMS channel to "2" even when the platform flag alone gives "1".
     */
    @Override
    public void chooseSelectorBankVO(BankVO vo) {
        selectedBank = vo;
        tvBankTitle.setText(getString(bankSelector.isHCBank() ? R.string.bank_title_hc_tip : R.string.bank_title_tip));
        bankSelector.setIsShowBckGroundLine(bankSelector.isCreditCard());
        llBankDate.setVisibility(bankSelector.isCreditCard() ? View.VISIBLE : View.GONE);
        llCvn2.setVisibility(bankSelector.isCreditCard() ? View.VISIBLE : View.GONE);
        tvBankAddBottomTip.setText(getString(bankSelector.isHCBank() ? R.string.bank_hc_bind_tip : R.string.bank_bind_tip));
        etBankPhone.setHint(getString(bankSelector.isHCBank() ? R.string.bank_hc_bind_tip : R.string.bank_bind_tip));
        etBankAccount.setHint(bankSelector.isHCBank() ? getString(R.string.bank_account_hc_tip) : getString(R.string.bank_account_tip));
        llBank.setVisibility(supportUpdateMobile || (supportBindHcByVCode && bankSelector.isHCBank()) ? View.VISIBLE : View.GONE);
        viewAddBankSendSms.setMargin(0, supportUpdateMobile || (supportBindHcByVCode && bankSelector.isHCBank()) ? 0 : DisplayUtil.dp2Px(10.0F)
                , 0, 0);
        viewAddBankSendSms.setChannel(PlatformConfigValue.isSupportBindCardSendVCode() ? "2" : (vo.isHCAccount() ? "2" : "1"));

    }

    /**
     * Returns false and shows a dialog when the bank is null. On the platform whose id matches
     * config_platform_id, it also returns false for a bank whose number BankManager already
     * reports as bound. Any other platform accepts every non-null bank.
     */
    private boolean isSupportBankValid(BankVO bankByBankName) {

        boolean isSupport = false;

        if (bankByBankName == null) {
            String tip = getResources().getString(R.string.tip_scan_bank_error);
            showBankDialog(getResources().getString(R.string.title_scan_bank_error), tip, true);
        } else {
            if (MyApplicationContext.platformId.equals(getString(R.string.config_platform_id))) {
                String bankNo = bankByBankName.getBankNo();
                boolean isBindCard = BankManager.getInstance().isBindCard(bankNo);
                if (isBindCard) {
                    showBankDialog(getString(R.string.title_scan_bank_error_duplicate),
                            getString(R.string.tip_scan_bank_error_duplicate),
                            true);
                } else {
                    isSupport = true;
                }
            } else {
                isSupport = true;
            }
        }

        return isSupport;
    }

    /**
     * Shows a dialog with a dismiss button. When isBank is true it adds a second button that opens
     * the bank list, so the user can pick a supported bank.
     */
    private void showBankDialog(String title, String dealTip, boolean isBank) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder
                .setTitle(title)
                .setMessage(dealTip)
                .setFirstBtnText("知道了")
                .setFirstClickListener(v -> builder.dismiss());

        if (isBank) {
            builder.setSecondBtnText("支持银行").setSecondClickListener(v -> {
                bankSelector.gotoBankSelectActivity();
                builder.dismiss();
            });
        }

        builder.creatDialog().show();
    }

    /**
     * Shows the sender's message as it is and leaves smsKey unchanged.
     */
    @Override
    public void onSendSMSError(String code, String message) {
        showToast(message);
    }

    /**
     * A null response keeps any earlier key in place.
     */
    @Override
    public void onSendSuccess(SMSDataVO data) {
        if (data != null) {
            smsKey = data.getSmsKey();
        }
    }

    /**
     * Starts this screen for a result under fourteenthRequest, so the caller gets RESULT_OK when
     * this screen finishes after a successful reset result.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, FindDealPwdByAddBankActivity.class);
        activity.startActivityForResult(intent, ActivityRequestCode.fourteenthRequest);
    }

    /**
     * A RESULT_OK for seventhRequest finishes this screen with RESULT_OK as well. Scan results are
     * checked separately: the bank scan succeeds on ScanBankCardActivity.RESULT_SCAN_SUCCESS,
     * while the ID scan needs RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ActivityRequestCode.seventhRequest && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            this.finish();
        }

        if (requestCode == ActivityRequestCode.fifteenthRequest
                && ScanBankCardActivity.RESULT_SCAN_SUCCESS == resultCode) {
            getScanBankResult(data);
        } else if (requestCode == ActivityRequestCode.sixteenthRequest
                && Activity.RESULT_OK == resultCode) {
            getIDCardResult(data);
        }
    }

    /**
     * 识别身份证后的回调
     */
    private void getIDCardResult(Intent data) {
        // Each recognised value is copied only when it is non-empty, so a partial read keeps
        // whatever the field already held.
        if (data != null && data.hasExtra("exocr.idcard.recoResult")) {
            EXIDCardResult result = data.getParcelableExtra("exocr.idcard.recoResult");
            if (result != null) {
                if (StringUtil.isNotEmpty(result.e)) {
                    etIdCard.setText(result.e);
                }
                if (StringUtil.isNotEmpty(result.f)) {
                    etName.setText(result.f);
                }
            }
        }
    }

    /**
     * 识别银行卡后的回调
     */
    private void getScanBankResult(Intent data) {

        if (data != null && data.hasExtra("exocr.bankcard.recoResult")) {

            EXBankCardInfo result = data.getParcelableExtra("exocr.bankcard.recoResult");

            // The bank name ends just after 银行 when that appears, and otherwise just before the
            // first (. For a 6-character string whose 银行 starts at index 2, bankIndex is 4 and the
            // name is its first 4 characters. With neither marker present, bankIndex is -1 and
            // nothing is filled.
            int bankIndex = result.g.indexOf("银行") == -1 ? result.g.indexOf("(") : result.g.indexOf("银行") + 2;

            if (bankIndex != -1) {
                String bankName = result.g.substring(0, bankIndex);
                //银行的卡类型（储蓄卡或信用卡）
                String cardTypes;
                // Any type other than 借记卡 becomes cardType "2", the value gotoResetDealPassword
                // treats as a credit card.
                if (result.j.equals("借记卡")) {
                    cardTypes = "1";
                } else {
                    cardTypes = "2";
                }

                etBankAccount.setText(result.h);
                if (etBankAccount.hasFocus()) {
                    etBankAccount.bankCheckEnabled = false;
                    etBankAccount.clearFocus();
                }

                // The lookup uses both the name and the card type, so one bank's debit and credit
                // entries resolve to different BankVO objects.
                BankVO vo = BankManager.getInstance().getBankByBankNameFromAllBankList(bankName, cardTypes);

                if (!isSupportBankValid(vo)) {
                    bankSelector.clearSelectedBank();
                } else {
                    bankSelector.setSelectedBank(vo);
                }
            }
        }
    }

    /**
     * 进入扫描银行卡页面
     */
    final void enterScanBankCard() {

        // Hides the keyboard for the focused view before the scanner screen opens.
        SoftKeyboardUtil.hideInputKeyBoardActivity(getCurrentFocus());

        ScanBankCardActivity.startActivity(this);
    }

    /**
     * With the camera, the ID field is emptied first, so a scan that reads no ID number leaves it
     * blank rather than pairing an old number with a newly scanned name.
     */
    final void enterScanIdCard(boolean isCamera) {

        SoftKeyboardUtil.hideInputKeyBoardActivity(getCurrentFocus());

        if (isCamera) {
            etIdCard.setText("");
        }

        ScanIDCardActivity.startActivity(this, isCamera);
    }
}
