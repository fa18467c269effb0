/*
 * Collects the name, ID number, ID validity dates, bank card, reserved phone and either an SMS
 * code or an HC trade password, then hands them to BankSetPasswordActivity to finish binding.
 * Platform config flags read in initEventAndData and the bank chosen in bankSelector decide which
 * rows are visible, which SMS channel sendSms uses and which parameters getDataForSMS supplies.
 * SendSMSView calls getReadyForSMS and getDataForSMS before requesting a code and reports smsKey
 * back through onSendSuccess. The commit button validates with inputIsValid and builds the request
 * in gotoSetDealPassword. Scan results and the password screen's result return through
 * onActivityResult.
 */
package com.lorravex.zl.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.RouteManager;
import com.bridelia.utils.ProcessDataUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.interfac.IBankChangeObserver;
import com.lorravex.zl.interfac.IBankChooseSelector;
import com.lorravex.zl.interfac.IScanBackListener;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.SMSDataVO;
import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.model.request.BindAccountParamsVO;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.SoftKeyboardUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.BaseTitleBar;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.activity.ocr.ScanBankCardActivity;
import com.lorravex.zl.view.activity.ocr.ScanIDCardActivity;
import com.lorravex.zl.view.dialog.BankCardDateChooseDialog;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.dialog.IDCardDateChooseDialog;
import com.lorravex.zl.view.selector.BankSelector;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.ClearScanBankEditText;
import com.lorravex.zl.view.tabrow.ClearScanEditText;

import exocr.bankcard.EXBankCardInfo;
import exocr.exocrengine.EXIDCardResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as sendSms's information provider and result listener, as a bank-change
 * observer on etBankAccount and as bankSelector's choose selector, so those views call back into
 * this activity.
 */
public class BindingCardActivity extends BaseActivity implements SendSMSView.ISMSInformationProvider,SendSMSView.SendResultListener,IBankChangeObserver,IBankChooseSelector{

    @BindView(R.id.bankSelector)
    BankSelector bankSelector;

    @BindView(R.id.etIdCard)
    ClearScanEditText etIdCard;

    @BindView(R.id.etName)
    ClearScanEditText etName;

    @BindView(R.id.etBankAccount)
    ClearScanBankEditText etBankAccount;

    @BindView(R.id.tvEditName)
    TextView tvEditName;

    @BindView(R.id.tvEditIdCard)
    TextView tvEditIdCard;

    @BindView(R.id.etHcPassword)
    ClearEditText etHcPassword;

    @BindView(R.id.etCvn2)
    ClearEditText etCvn2;

    @BindView(R.id.tvBankTip)
    TextView tvBankTip;

    @BindView(R.id.tvBankTitle)
    TextView tvBankTitle;

    @BindView(R.id.etBankPhone)
    ClearEditText etBankPhone;

    @BindView(R.id.tvStartDate)
    TextView tvStartDate;

    @BindView(R.id.tvEndDate)
    TextView tvEndDate;

    @BindView(R.id.tvBankDate)
    TextView tvBankDate;

    @BindView(R.id.sendSms)
    SendSMSView sendSms;

    @BindView(R.id.linearLayoutFocus)
    LinearLayout linearLayoutFocus;

    @BindView(R.id.btnBindCardCommit)
    Button btnBindCardCommit;

    @BindView(R.id.barBindCard)
    DefaultTitleBar barBindCard;

    @BindView(R.id.imgDateScan)
    ImageView imgDateScan;

    @BindView(R.id.llCvn2)
    LinearLayout llCvn2;

    @BindView(R.id.llBankDate)
    LinearLayout llBankDate;

    @BindView(R.id.llBank)
    LinearLayout llBank;

    @BindView(R.id.llAccount)
    LinearLayout llAccount;

    @BindView(R.id.llHc)
    LinearLayout llHc;

    @BindView(R.id.tvEdit)
    TextView tvEdit;

    /**
     * smsKey is written by onSendSuccess and copied into the bind parameters, so it stays null
     * until a code has been sent. fromUrl equal to "/register" changes the title bar action and
     * makes the back key do nothing.
     */
    private String smsKey, fromUrl;
    /**
     * Masked copy of the account mobile used to prefill etBankPhone.
     */
    String maskedMobile;

    /**
     * When true, close() only finishes, without the slide animation or any routing.
     */
    private boolean isBack = false;
    /**
     * Set from the ID scan in getIDCardResult. When true, the submitted end date is a fixed value
     * instead of tvEndDate's text, and the end-date dialog opens in its long-term state.
     */
    boolean longTermValid;
    /**
     * Chooses between cancelling the router interception and routing to "/" in close(). It is also
     * forwarded to BankSetPasswordActivity.
     */
    private boolean isInterceptor;
    private boolean supportUpdateMobile; //是否支持修改银行预留手机号
    private boolean supportBindHCByVCode; //是否支持HC短信验证码

    @Override
    protected int getLayout() {
        return R.layout.activity_bindcard;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initEventAndData() {
        // The flags are read once here. chooseSelectorBankVO recomputes the same visibility rules
        // once a bank is picked.
        supportUpdateMobile = PlatformConfigValue.isSupportUpdateMobile();
        supportBindHCByVCode = PlatformConfigValue.isSupportBindHCByVCode();
        // Before any bank is chosen, the reserved-phone row is shown only if mobile updates are
        // supported. Otherwise sendSms gets a 10dp top margin, the same rule chooseSelectorBankVO
        // applies to non-HC banks.
        llBank.setVisibility(supportUpdateMobile ? View.VISIBLE : View.GONE);
        sendSms.setMargin(0, supportUpdateMobile? 0 : DisplayUtil.dp2Px(10f), 0, 0);
        // These extras are the params that the static startActivity passes through the router.
        isBack = getIntent().getBooleanExtra("isBack", false);
        isInterceptor = getIntent().getBooleanExtra("isInterceptor", false);
        fromUrl = getIntent().getStringExtra("fromUrl");
        barBindCard.setTitle("实名绑卡");
        barBindCard.setLeftImage(isBack);

        final UserVO user = UserManager.sharedInstance().user;
        if( user != null){
            // The name is prefilled only when it is non-empty and differs from the mobile. A
            // client name equal to the mobile number leaves the field blank.
            etName.setText(StringUtil.isNotEmpty(user.getClientName()) && !user.getMobile().equals(user.getClientName())?user.getClientName():"");
            etIdCard.setText(StringUtil.isNotEmpty(user.getIdNo())?user.getIdNo():"");
        }
        barBindCard.setLeftClickListener(new BackClickListener(this));

        // On the register flow the back arrow is hidden and a text action takes its place. The
        // action finishes, cancels the pending route interception, then opens "/" with
        // CLEAR_TOP|SINGLE_TOP, so an existing root activity is reused rather than stacked.
        if("/register".equals(fromUrl)){
            barBindCard.setLeftVisible(false);
            barBindCard.addAction(new BaseTitleBar.Action() {
                @Override
                public String getText() {
                    return "先逛逛";
                }
                @Override
                public int getDrawable() {
                    return 0;
                }
                @Override
                public void performAction(View view) {
                    finish();
                    RouteManager.getInstance().interceptCancel();
                    RouteManager.getInstance().build("/").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).go(BindingCardActivity.this);
                }
            });
        }else {
            barBindCard.setLeftVisible(true);
            // This overrides the earlier setLeftImage(isBack): the arrow image shows only when not
            // intercepted.
            barBindCard.setLeftImage(!isInterceptor);
        }

        // With OCR support the two edit hints are hidden and the date scan icon is shown. Without
        // OCR the reverse applies.
        tvEditName.setVisibility(PlatformConfigValue.isSupportOCR() ? View.GONE : View.VISIBLE);
        tvEditIdCard.setVisibility(PlatformConfigValue.isSupportOCR() ? View.GONE : View.VISIBLE);
        imgDateScan.setVisibility(PlatformConfigValue.isSupportOCR() ? View.VISIBLE: View.GONE);

        //设置短信对应的接口信息
        sendSms.setInfomationProvoder(this);
        sendSms.setResultListener(this);
        // Channel "2" when bind-card send-vcode is supported, otherwise "1". chooseSelectorBankVO
        // recomputes it to also cover HC accounts, the same condition getDataForSMS uses to pick
        // its parameter set.
        sendSms.setChannel(PlatformConfigValue.isSupportBindCardSendVCode()?"2":"1");

        bankSelector.setChooseSelector(this);
        etBankAccount.addBankChangeObserver(this);

        bankSelector.setOnClickListener(new BankSelectorClickListener(this));

        // The account field's scan button launches the bank card scanner. Its result is handled in
        // getScanBankResult via onActivityResult.
        etBankAccount.setScanClick(new IScanBackListener() {
            @Override
            public void onClickButton() {
                enterScanBankCard();
            }

            @Override
            public void onClickCancelButton() {}
        });

        etBankPhone.setOnFocusChangeListener(new PhoneFocusChangeListener(this));

        etName.setOnFocusChangeListener(new NameFocusChangeListener(this));

        // The name field's scan button starts the ID scan with isResultDirect true, which clears
        // etIdCard first.
        etName.setScanClick(new IScanBackListener() {
            @Override
            public void onClickButton() {
                enterScanIdCard(true);
            }

            @Override
            public void onClickCancelButton() {
            }
        });

        etIdCard.setOnFocusChangeListener(new IdCardFocusChangeListener(this));

        imgDateScan.setOnClickListener(new DateScanClickListener(this));

        // Prefills the phone field with the hidden-digit form, calling ProcessDataUtil with 3 and
        // length-4, which is 3 and 7 for an 11-character mobile. Later, any phone text containing
        // '*' is replaced by the stored mobile before sending.
        if(UserManager.sharedInstance().user != null && StringUtil.isNotEmpty(UserManager.sharedInstance().user.getMobile())){
            maskedMobile = StringUtils.formatBankNumber(ProcessDataUtil.getPartHiddenNumber(UserManager.sharedInstance().user.getMobile(),3,UserManager.sharedInstance().user.getMobile().length()-4));
            etBankPhone.setText(maskedMobile);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. On the register flow it does nothing, so the title
        // action is the only exit. Elsewhere it calls close().
        if (keyCode==KeyEvent.KEYCODE_BACK){
            if ("/register".equals(fromUrl)){
            }else {
                close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.btnBindCardCommit)
    public void onBindCardCommit(final View view) {

        // The keyboard is hidden before any toast or navigation.
        SoftKeyboardUtil.hideInputKeyBoardActivity(view);

        final BankVO bank = this.bankSelector.getSelectorBank();
        final String sMSCode = sendSms.getSMSCode();
        final String bankNumber = etBankAccount.getNoSpaceText();
        final String nickname = etName.getNoSpaceText();
        final String idNo = etIdCard.getNoSpaceText();
        // Dialog text in "yyyy-M-d" is converted to "yyyyMMdd" for the request. A long-term ID
        // skips tvEndDate entirely.
        String  idStartDate = TimeUtil.String2Format(tvStartDate.getText().toString(),"yyyy-M-d","yyyyMMdd");
        String idEndDate = longTermValid?"20991231":TimeUtil.String2Format(tvEndDate.getText().toString(),"yyyy-M-d","yyyyMMdd");
        final String phoneNo = etBankPhone.getNoSpaceText();
        final String bankDate = tvBankDate.getText().toString();
        final String cvn2 = etCvn2.getNoSpaceText();
        
        // Navigation happens only if every check passes. Each failed check has already shown its
        // own toast.
        if (inputIsValid(bank, nickname, idNo, sMSCode, bankNumber, idStartDate, idEndDate, phoneNo, bankDate, cvn2)){

            gotoSetDealPassword(bank,nickname,idNo,sMSCode,bankNumber,idStartDate, idEndDate,phoneNo, bankDate, cvn2);

        }
    }

    @OnClick(R.id.llBankDate)
    public void onBankDateClick(final View view) {
        int currentYear = TimeUtil.getYear(TimeUtil.getNow());
        // The expiry picker spans the current year to 30 years ahead and is seeded with the text
        // already shown. If the current year is Y, the range is Y to Y+30.
        BankCardDateChooseDialog dialog = BankCardDateChooseDialog.newInstance(tvBankDate.getText().toString(), currentYear, currentYear + 30);
        dialog.setOnSureClickListener(bankDateListener);
        dialog.show(getSupportFragmentManager(),"BankDateClickDialog");
    }

    @OnClick(R.id.tvStartDate)
    public void onStartDateClick(final View view) {
        int currentYear = TimeUtil.getYear(TimeUtil.getNow());
        // The start date range runs back 30 years and ends at the current year. The end-date
        // dialog below runs forward 30 years and receives longTermValid.
        IDCardDateChooseDialog dialog = IDCardDateChooseDialog.newInstance(false, false, tvStartDate.getText().toString(), currentYear - 30, currentYear);
        dialog.setOnSureClickListener(startDateListener);
        dialog.show(getSupportFragmentManager(),"StartDateClickDialog");
    }

    @OnClick(R.id.tvEndDate)
    public void onEndDateClick(final View view) {
        int currentYear = TimeUtil.getYear(TimeUtil.getNow());
        IDCardDateChooseDialog dialog = IDCardDateChooseDialog.newInstance(true, longTermValid, tvEndDate.getText().toString(), currentYear, currentYear + 30);
        dialog.setOnSureClickListener(endDateListener);
        dialog.show(getSupportFragmentManager(),"EndDateClickDialog");
    }

    /**
     * 选择身份证起始日期
     */
    private IDCardDateChooseDialog.OnDateSureListener startDateListener = new StartDateSureListener(this);

    /**
     * 选择身份证截止日期
     */
    private IDCardDateChooseDialog.OnDateSureListener endDateListener = new EndDateSureListener(this);

    /**
     * 更新信用卡有效期
     */
    private BankCardDateChooseDialog.DateSelectListener bankDateListener = new BankDateSureListener(this);

    /**
     * setDealPassword
     */
    private void gotoSetDealPassword(BankVO bank, String nickName, String idNo, String sMSCode,String bankNumber, String idStartDate,String idEndDate, String phoneNo, String bankDate, String cvn2){

        // Builds the bind request from the validated values; the HC password and verify fields are
        // added at the end.
        BindAccountParamsVO bindAccountParams = new BindAccountParamsVO();
        bindAccountParams.setClientName(nickName);
        // The account's own mobile, set separately from the reserved phone in phoneNo below.
        bindAccountParams.setMobiletelephone(UserManager.sharedInstance().user.getMobile());
        bindAccountParams.setBankNo(bank.getBankNo());
        bindAccountParams.setBankAccount(bankNumber);
        bindAccountParams.setTiedCardType(bank.getTiedCardType());
        bindAccountParams.setUseType(bank.getUseType());
        // The stored mobile is used when the phone text contains '*' or the phone row is GONE, as
        // for an HC bank without vcode support. Otherwise the typed number is used.
        bindAccountParams.setPhoneNo(phoneNo.contains("*") || View.GONE == llBank.getVisibility() ? UserManager.sharedInstance().user.getMobile() : phoneNo);
        bindAccountParams.setIdentifyingCode(sMSCode);
        bindAccountParams.setIdNo(idNo);
        bindAccountParams.setSmsKey(smsKey);
        bindAccountParams.setCardType(bank.getCardType());
        bindAccountParams.setIdBegindate(idStartDate);
        bindAccountParams.setIdEnddate(idEndDate);
        bindAccountParams.setValidDate(bankDate);
        bindAccountParams.setCvn2(cvn2);

        //HC交易密码和验证方式
        bindAccountParams.setGtTradePassword(etHcPassword.getNoSpaceText());
        // The verify type is fixed to "bindCard", and the same SMS code fills both identifyingCode
        // and verifyCode. The HC password is whatever etHcPassword holds, even when its row is
        // hidden.
        bindAccountParams.setVerifyType("bindCard");
        bindAccountParams.setVerifyCode(sMSCode);

        // Launched with firstRequest. A RESULT_OK reply makes onActivityResult finish this screen
        // with RESULT_OK too.
        BankSetPasswordActivity.startActivity(this,isInterceptor,bindAccountParams,ActivityRequestCode.firstRequest);

    }

    /**
     * 控件校验
     */
    private boolean inputIsValid(BankVO bank, String nickName, String idNo, String sMSCode, String bankNumber, String startDate, String endDate, String phoneNo, String bankDate, String cvn2){

        // Checks run in order and stop at the first failure with a toast. The HC password is
        // required only while its row is visible.
        if (bank == null){
            showToast(getResources().getString(R.string.bind_bank_tip));
            return false;
        }else if (StringUtil.isEmpty(bankNumber)){
            showToast(getString(R.string.bind_account_tip));
            return false;
        }else if (llHc.getVisibility() == View.VISIBLE && StringUtil.isEmpty(etHcPassword.getNoSpaceText())){
            showToast(getString(R.string.bank_bind_hc_tip));
            return false;
        }

        // Expiry date and CVN2 are required only for credit cards, the only case where
        // chooseSelectorBankVO shows those rows.
        if(bank.isCreditCard()){
            if(StringUtil.isEmpty(bankDate)){
                showToast(getString(R.string.bank_date_tip));
                return false;
            }else if (StringUtil.isEmpty(cvn2)){
                showToast(getString(R.string.bank_cvn2_tip));
                return false;
            }
        }

        if (StringUtil.isEmpty(nickName)){
            showToast(getString(R.string.certification_name_checkout_tip));
            return false;
        }else if (StringUtil.isEmpty(phoneNo) || phoneNo.length()<11){
            showToast(getString(R.string.auth_phone_tip));
            return false;
        }else if (!StringUtil.checkCode(idNo)){
            showToast(getString(R.string.certification_idNo_checkout_tip));
            etIdCard.requestFocus();
            return false;
        }else if (!StringUtil.is18Ready(idNo)){
            showToast(getString(R.string.certification_idNo_checkout2_tip));
            etIdCard.requestFocus();
            return false;
        }else if(StringUtil.isEmpty(startDate)){
            showToast(getString(R.string.bind_relation_idStartDate_tip));
            return false;
        }else if (StringUtil.isEmpty(endDate)){
            showToast(getString(R.string.bind_relation_idEndDate_tip));
            return false;
        }else if (sendSms.getVisibility() == View.VISIBLE && StringUtil.isEmpty(sMSCode)){
            showToast(getString(R.string.auth_checkout_smCode_tip));
            return false;
        }
        return true;
    }

    /**
     * Finishes first. Unless isBack is set, it plays the slide-down animation and then either
     * cancels the interception or routes to the home path "/".
     */
    public void close() {
        finish();
        if (!isBack){
            overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
            if(isInterceptor) {
                RouteManager.getInstance().interceptCancel();
            }else {
                //回退至首页
                RouteManager.getInstance().build("/").go(this);
            }
        }
    }

    @Override
    public BaseActivity getContextForLoading() {
        return this;
    }

    /**
     * 基本信息是否填写完整了，填写完整点击获取短信验证码时，先去后台请求短信验证码
     */
    @Override
    public boolean getReadyForSMS() {
        // Checks bank, account, name, phone length and the ID number in the same order and with
        // the same messages as inputIsValid. It skips the HC password, card dates and ID dates, so
        // a code can be requested before those are filled. Returning false stops the SMS request.
        final String accountNumber = etBankAccount.getNoSpaceText();
        if (bankSelector.getSelectorBank()==null){
            showToast(getResources().getString(R.string.bind_bank_tip));
            return false;
        }else if (StringUtil.isEmpty(accountNumber)){
            showToast(getResources().getString(R.string.bind_account_tip));
            return false;
        }else if (StringUtil.isEmpty(etName.getNoSpaceText())){
            showToast(getString(R.string.certification_name_checkout_tip));
            return false;
        }else if (StringUtil.isEmpty(etBankPhone.getNoSpaceText()) || etBankPhone.getNoSpaceText().length()<11){
            showToast(getString(R.string.auth_phone_tip));
            return false;
        }else if (!StringUtil.checkCode(etIdCard.getNoSpaceText())){
            showToast(getString(R.string.certification_idNo_checkout_tip));
            etIdCard.requestFocus();
            return false;
        }else if (!StringUtil.is18Ready(etIdCard.getNoSpaceText())){
            showToast(getString(R.string.certification_idNo_checkout2_tip));
            etIdCard.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Description : 请求短信验证码所需参数
     */
    @Override
    public Map<String, String> getDataForSMS() {
        final BankVO bankVO = bankSelector.getSelectorBank();

        // Two parameter sets. Full card and identity data are sent when send-vcode is supported or
        // the bank is an HC account. Otherwise only the type and the phone are sent. This is the
        // same condition that selects channel "2" in chooseSelectorBankVO.
        if(PlatformConfigValue.isSupportBindCardSendVCode() || bankVO.isHCAccount()){
            Map<String, String> params = new HashMap<>();
            params.put("certId", etIdCard.getNoSpaceText());
            params.put("bankNo", bankVO==null?"":bankVO.getBankNo());
            params.put("bankAccount",etBankAccount.getNoSpaceText());
            params.put("cardType",bankVO.getCardType());
            // The stored mobile replaces the typed phone when the text contains '*' or the phone
            // row is anything but VISIBLE. The uinfo branch below tests only for GONE.
            params.put("reserveMobile", etBankPhone.getNoSpaceText().contains("*") ||View.VISIBLE != llBank.getVisibility() ? UserManager.sharedInstance().user.getMobile() : etBankPhone.getNoSpaceText());
            params.put("messageType","0");
            params.put("clientName",etName.getNoSpaceText());

            return params;
        }else{
            Map<String, String> params = new HashMap<>();
            params.put("type", "bindCard");
            params.put("uinfo", etBankPhone.getNoSpaceText().contains("*") ||View.GONE == llBank.getVisibility() ? UserManager.sharedInstance().user.getMobile() : etBankPhone.getNoSpaceText());
            return params;
        }

    }

    /**
     * 选择银行回调
     */

    @Override
    public void chooseSelectorBankVO(BankVO bankVO) {
        // Titles, tips and hints switch on whether the selected bank is HC. The background line
        // shows when extra rows follow: for credit cards, or for HC without vcode support.
        tvBankTitle.setText(getString(bankSelector.isHCBank()?R.string.bank_title_hc_tip:R.string.bank_title_tip));
        tvBankTip.setText(getString(bankSelector.isHCBank()?R.string.bank_hc_bind_tip:R.string.bank_bind_tip));
        etBankPhone.setHint(getString(bankSelector.isHCBank()?R.string.bank_hc_bind_tip:R.string.bank_bind_tip));
        bankSelector.setIsShowBckGroundLine(bankSelector.isCreditCard() || (!supportBindHCByVCode && bankSelector.isHCBank()));

        llBankDate.setVisibility(bankSelector.isCreditCard()?View.VISIBLE:View.GONE);
        llCvn2.setVisibility(bankSelector.isCreditCard()?View.VISIBLE:View.GONE);

        etBankAccount.setHint(bankSelector.isHCBank() ? getString(R.string.bank_account_hc_tip) : getString(R.string.bank_account_tip));

        //HC短信验证和密码验证逻辑分开
        llHc.setVisibility(!supportBindHCByVCode && bankSelector.isHCBank() ? View.VISIBLE : View.GONE);
        // Exactly one of llHc and sendSms is visible. An HC bank without vcode support uses the
        // password row, and every other case uses SMS.
        sendSms.setVisibility(supportBindHCByVCode || !bankSelector.isHCBank() ? View.VISIBLE : View.GONE);

        // The phone row shows only while SMS is used, and then only if mobile updates are
        // supported or the bank is HC. An HC bank with vcode support shows it even when updates
        // are unsupported.
        llBank.setVisibility((supportUpdateMobile || bankSelector.isHCBank()) && (supportBindHCByVCode || !bankSelector.isHCBank()) ? View.VISIBLE : View.GONE);

        // Case by case this equals llBank's visibility rule. The margin is 0 when the phone row is
        // visible and 10dp when it is hidden, both for non-HC banks (depends on
        // supportUpdateMobile) and for HC banks (depends on supportBindHCByVCode).
        sendSms.setMargin(0, (supportUpdateMobile && !bankSelector.isHCBank()) || (supportBindHCByVCode && bankSelector.isHCBank()) ? 0 : DisplayUtil.dp2Px(10f), 0, 0);

        sendSms.setChannel(PlatformConfigValue.isSupportBindCardSendVCode() || bankVO.isHCAccount()?"2":"1");
    }

    //设置输入银行卡信息
    @Override
    public void setInputBank(BankVO bankVO) {
        // Only a null bank fails. That shows the scan error dialog and clears the selector; any
        // other bank is selected.
        if (!isSupportBankValid(bankVO)){
            bankSelector.clearSelectedBank();
        }else{
            bankSelector.setSelectedBank(bankVO);
        }
    }

    /**
     * Only a null bank is rejected. The dialog it opens includes the supported-banks button.
     */
    private boolean isSupportBankValid(BankVO bank){
        final String msg = getResources().getString(R.string.tip_scan_bank_error);
        if (bank==null){
            showBankDialog(getResources().getString(R.string.title_scan_bank_error), msg, true);
            return false;
        }
        return true;
    }

    /**
     * The builder is passed to both click listeners along with this activity. The second button
     * appears only when isShowBankList is true.
     */
    private void showBankDialog(String title, String msg, boolean isShowBankList){
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(title).setMessage(msg)
                .setFirstBtnText("知道了")
                .setFirstClickListener(new BankDialogKnownClickListener(this,builder));
        if (isShowBankList){
            builder.setSecondBtnText("支持银行").setSecondClickListener(new SupportBankClickListener(this,builder));
        }
        builder.creatDialog().show();

    }

    public static void startActivity(Context context, boolean isInterceptor, String fromUrl, boolean isBack, int requestCode) {
        // Routes to "/user/binding-card" with the extras that initEventAndData reads back, plus
        // the caller's request code.
        RouteManager.getInstance().build("/user/binding-card").withParams("isInterceptor", isInterceptor).withParams("fromUrl", fromUrl).withParams("isBack", isBack).requestCode(requestCode).go(context);
    }

    @Override
    public void onSendSMSError(String code, String message) {
        showToast(message);
    }

    @Override
    public void onSendSuccess(SMSDataVO smsDataVO) {
        if(null != smsDataVO) {
            // The key is kept for gotoSetDealPassword. Null data leaves any earlier key in place.
            smsKey = smsDataVO.getSmsKey();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // firstRequest with RESULT_OK means binding finished, so the result is passed on and this
        // screen closes. fifteenthRequest must carry ScanBankCardActivity's own success code.
        // sixteenthRequest expects RESULT_OK.
        if(ActivityRequestCode.firstRequest == requestCode && RESULT_OK == resultCode){
            setResult(RESULT_OK);
            finish();
        } else if(requestCode == ActivityRequestCode.fifteenthRequest && ScanBankCardActivity.RESULT_SCAN_SUCCESS == resultCode) {
            getScanBankResult(data);
        }else if(requestCode == ActivityRequestCode.sixteenthRequest && RESULT_OK == resultCode) {
            getIDCardResult(data);
        }
    }

    private void getIDCardResult(Intent data) {
        // Each scanned value is written only when non-empty, so fields the scan missed keep their
        // current text.
        if(null != data && data.hasExtra("exocr.idcard.recoResult")) {
            EXIDCardResult result =  data.getParcelableExtra("exocr.idcard.recoResult");
            if(null != result) {
                if(StringUtil.isNotEmpty(result.e)) {
                    etIdCard.setText(result.e);
                }
                if(StringUtil.isNotEmpty(result.f)) {
                    etName.setText(result.f);
                }
                if(StringUtil.isNotEmpty(result.l)) {
                    // l is split on "-". The first part is converted from "yyyyMMdd" to "yyyy-M-d"
                    // as the start date. A second part containing "长期" sets longTermValid, and any
                    // other second part is converted as the end date. With a single part the end
                    // date and longTermValid stay unchanged.
                    String[] validDate = result.l.split("-");
                    tvStartDate.setText(TimeUtil.String2Format(validDate[0], "yyyyMMdd", "yyyy-M-d"));
                    if(validDate.length > 1 && validDate[1].contains("长期")) {
                        longTermValid = true;
                        tvEndDate.setText("长期有效");
                    } else if (validDate.length > 1) {
                        longTermValid = false;
                        tvEndDate.setText(TimeUtil.String2Format(validDate[1], "yyyyMMdd", "yyyy-M-d"));
                    }

                }

            }
        }
    }

    private void getScanBankResult(Intent data) {
        if(null != data && data.hasExtra("exocr.bankcard.recoResult")) {
            EXBankCardInfo result =  data.getParcelableExtra("exocr.bankcard.recoResult");
            String bankfullName;
            int bankWordIndex,nameEnd;
            // The scanned bank text is cut just after "银行" (bankWordIndex + 2 covers both characters) or,
            // if that is absent, just before "(". For example, "X银行(...)" gives "X银行". If neither
            // is found, nothing is filled in.
            bankWordIndex = result.g.indexOf("银行");
            if (bankWordIndex == -1) {
                nameEnd = result.g.indexOf("(");
            } else {
                nameEnd = bankWordIndex + 2;
            }

            // If "银行" is found at index 4, nameEnd is 6 and substring(0, 6) keeps those six
            // characters. A -1 from both searches skips filling altogether.
            if (nameEnd != -1) {
                bankfullName = result.g.substring(0, nameEnd);
                // If the account field has focus, its bankCheckEnabled is switched off and focus
                // is cleared before the bank is chosen here from the scan.
                etBankAccount.setText(result.h);
                if (etBankAccount.hasFocus()) {
                    etBankAccount.bankCheckEnabled = false;
                    etBankAccount.clearFocus();
                }

                // A j value equal to "借记卡" maps to type "1", and anything else maps to "2". The
                // lookup result then goes through the same null check as setInputBank.
                BankVO bank = BankManager.getInstance().getBankByBankNameFromAllBankList(bankfullName, result.j.equals("借记卡") ? "1" : "2");
                if (!isSupportBankValid(bank)) {
                    bankSelector.clearSelectedBank();
                }else{
                    bankSelector.setSelectedBank(bank);
                }
            }
        }
    }

    final void enterScanBankCard() {
        // Hides the keyboard for whichever view currently has focus before starting the scanner.
        SoftKeyboardUtil.hideInputKeyBoardActivity(getCurrentFocus());
        ScanBankCardActivity.startActivity(this);
    }

    final void enterScanIdCard(boolean isResultDirect) {
        SoftKeyboardUtil.hideInputKeyBoardActivity(getCurrentFocus());
        // For a direct result the ID field is emptied before scanning, so getIDCardResult fills it
        // only when the scan returns a non-empty value.
        if(isResultDirect) {
            etIdCard.setText("");
        }
        ScanIDCardActivity.startActivity(this, isResultDirect);

    }

}
