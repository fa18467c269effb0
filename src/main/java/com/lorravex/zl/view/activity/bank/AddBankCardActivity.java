/*
 * Collects a card number, bank, reserved phone and SMS code, plus expiry date and CVN2 for credit
 * cards, and submits them through BankAddPresenter to bind a new card or replace an existing one.
 * initEventAndData picks the mode from the "bankVO" extra: when it is present, the selector is
 * locked to that original bank. The SMS view calls getReadyForSMS and getDataForSMS before
 * sending, and onSendSuccess stores the returned smsKey. Commit validates the inputs, opens a
 * password dialog whose callback calls addBankCard, and the outcome comes back in commitResult.
 * Banks reported by etBankAccount or read from a scan result pass through isSupportBankValid
 * before they are selected.
 */
package com.lorravex.zl.view.activity.bank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lorravex.zl.interfac.IBankChangeObserver;
import com.lorravex.zl.interfac.IBankChooseSelector;
import com.lorravex.zl.interfac.IScanBackListener;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.SMSDataVO;
import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.presenter.bank.BankAddPresenter;
import com.lorravex.zl.presenter.contract.BankAddContract;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.SoftKeyboardUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.activity.ocr.ScanBankCardActivity;
import com.lorravex.zl.view.dialog.BankCardDateChooseDialog;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.keyboard.PopEnterPassword;
import com.lorravex.zl.view.result.FailResultActivity;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.lorravex.zl.view.selector.BankSelector;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.ClearScanBankEditText;

import exocr.bankcard.EXBankCardInfo;

import java.util.HashMap;
import java.util.Map;

public class AddBankCardActivity extends BaseActivity<BankAddPresenter> implements SendSMSView.ISMSInformationProvider, SendSMSView.SendResultListener, IBankChangeObserver, IBankChooseSelector, BankAddContract.AddBankView {
    @BindView(R.id.bar_add_bank)
    DefaultTitleBar barAddBank;
    @BindView(R.id.tv_add_bank_redeem_prompt)
    TextView tvAddBankRedeemPrompt;
    @BindView(R.id.tv_bank_title)
    TextView tvBankTitle;
    @BindView(R.id.et_bankAccount)
    ClearScanBankEditText etBankAccount;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.bank_selector)
    BankSelector bankSelector;
    @BindView(R.id.view_add_bank_send_sms)
    SendSMSView viewAddBankSendSms;
    @BindView(R.id.tv_bank_add_bottom_tip)
    TextView tvBankAddBottomTip;
    @BindView(R.id.btn_add_bank_commit)
    Button btnAddBankCommit;
    @BindView(R.id.sv_user_bind_bank_card)
    ScrollView svUserBindBankCard;
    @BindView(R.id.et_bank_phone)
    ClearEditText etBankPhone;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.tv_bank_date)
    TextView tvBankDate;
    @BindView(R.id.ll_bank_date)
    LinearLayout llBankDate;
    @BindView(R.id.et_cvn2)
    ClearEditText etCvn2;
    @BindView(R.id.ll_cvn2)
    LinearLayout llCvn2;

    /**
     * Original card passed in as the "bankVO" extra; non-null means change mode, which
     * isChangeBankCard mirrors.
     */
    private BankVO editingBank;
    private boolean isChangeBankCard;

    @Override
    protected int getLayout() {
        return R.layout.activity_bank_add_bank;
    }

    /**
     * Kept as a field so commitResult can dismiss it once the presenter reports back.
     */
    private PopEnterPassword passwordDialog;
    BankVO selectedBank;
    /**
     * Stays null until onSendSuccess receives a non-null SMSDataVO, and is then handed to both
     * validation and submission.
     */
    String smsKey;
    /**
     * Unmasked phone used for submission; OnAddBankCommitClick swaps in the user's stored mobile
     * when the field still shows the masked form.
     */
    String phoneNumber;
    /**
     * Masked form of the logged-in user's mobile; shown at start and put back when the phone field
     * loses focus while empty.
     */
    private String displayMobile;
    private boolean supportUpdateMobile;

    @Override
    protected void initInject() {
        presenter = new BankAddPresenter();
    }

    @Override
    protected void initEventAndData() {
        // When updating the mobile is not supported, llBank is hidden and the SMS view gets a 10dp
        // top margin instead of 0.
        supportUpdateMobile = PlatformConfigValue.isSupportUpdateMobile();
        llBank.setVisibility(supportUpdateMobile ? View.VISIBLE : View.GONE);
        viewAddBankSendSms.setMargin(0, supportUpdateMobile ? 0 : DisplayUtil.dp2Px(10.0F), 0, 0);

        editingBank = (BankVO) getIntent().getSerializableExtra("bankVO");
        isChangeBankCard = editingBank != null;
        barAddBank.setTitle(isChangeBankCard ? "变更同行卡" : "添加银行卡");
        viewAddBankSendSms.setInfomationProvoder(this);
        viewAddBankSendSms.setResultListener(this);
        // The same platform flag that picks the channel also chooses which parameter set
        // getDataForSMS builds.
        viewAddBankSendSms.setChannel(
                PlatformConfigValue.isSupportBindCardSendVCode() ?
                        "2" :
                        "1");
        bankSelector.setChooseSelector(this);
        etBankAccount.addBankChangeObserver(this);
        // In change mode the selector is preset to the original bank and made unclickable, so the
        // bank cannot be changed; a tap then only shows the toast set below.
        if (isChangeBankCard) {
            bankSelector.setCanClick(false);
            bankSelector.setIsShowRightImage(false);
            bankSelector.setSelectedBank(editingBank);
            bankSelector.setDefaultBankVOByBankNO(editingBank.getBankNo(), editingBank.getCardType());
        } else {
            bankSelector.setCanClick(true);
            bankSelector.setIsShowRightImage(true);
        }
        bankSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bankSelector.isCanClick()) {
                    Toast.makeText(AddBankCardActivity.this, "暂不支持变更同行卡银行", Toast.LENGTH_SHORT).show();
                }
            }
        });
        etBankAccount.setScanClick(new IScanBackListener() {
            @Override
            public void onClickButton() {
                enterScanBankCard();
            }

            @Override
            public void onClickCancelButton() {

            }
        });

        // Gaining focus clears a masked number so the user types a full one; losing focus with an
        // empty field restores displayMobile, but only for a logged-in user with a mobile.
        etBankPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            if (etBankPhone.getText().toString().contains("*")) {
                                etBankPhone.setText("");
                            }
                        } else {
                            if (TextUtils.isEmpty(etBankPhone.getText().toString()) && UserManager.sharedInstance().isLogin() && StringUtil.isNotEmpty(UserManager.sharedInstance().user.getMobile())) {
                                etBankPhone.setText(displayMobile);
                            }
                        }
                    }
                }
        );
        if (UserManager.sharedInstance().user != null && StringUtil.isNotEmpty(UserManager.sharedInstance().user.getMobile())) {
            // The hidden range runs from index 3 to length minus 4; for an 11-digit mobile that is
            // 3 to 7.
            displayMobile = StringUtils.formatBankNumber(ProcessDataUtil.getPartHiddenNumber(UserManager.sharedInstance().user.getMobile(), 3, UserManager.sharedInstance().user.getMobile().length() - 4));
            etBankPhone.setText(displayMobile);
        }
    }

    @OnClick(R.id.btn_add_bank_commit)
    public void OnAddBankCommitClick(View view) {
        SoftKeyboardUtil.hideInputKeyBoardActivity(view);
        final String bankAccount = etBankAccount.getNoSpaceText();
        selectedBank = bankSelector.getSelectorBank();
        final String smsCode = viewAddBankSendSms.getSMSCode();
        phoneNumber = etBankPhone.getNoSpaceText();
        final String bankDate = tvBankDate.getText().toString();
        final String cvn2 = etCvn2.getNoSpaceText();
        // A '*' means the user kept the masked default, so the real mobile from UserManager is
        // submitted instead.
        if (phoneNumber.contains("*")) {
            phoneNumber = UserManager.sharedInstance().user.getMobile();
        }

        // The password dialog opens only after presenter validation; the values captured here are
        // reused unchanged when the password is entered.
        if (presenter.inputIsValidAddBank(bankAccount, selectedBank, smsCode, smsKey, phoneNumber, bankDate, cvn2)) {
            // HC accounts get their own title; the third argument is false only when the bank is
            // an HC account and platformId equals config_platform_id, and true in every other
            // case.
            passwordDialog = PopEnterPassword.getInstance("/user/add-bank",
                    selectedBank.isHCAccount() ? getString(R.string.pop_deal_hc_pwd_title) : getString(R.string.pop_deal_pwd_title),
                    !(selectedBank.isHCAccount() && MyApplicationContext.platformId.equals(getString(R.string.config_platform_id))));
            passwordDialog.setOnInputListenter(new PopEnterPassword.OnInputListenter() {
                @Override
                public void onInputFinish(String password, String randomToken) {
                    presenter.addBankCard(selectedBank, password, randomToken, bankAccount, smsCode, smsKey, phoneNumber, bankDate, cvn2);
                }
            });
            passwordDialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * Writes the picked expiry into tvBankDate, which OnAddBankCommitClick later reads as
     * bankDate.
     */
    private BankCardDateChooseDialog.DateSelectListener dateChooseListener = new BankCardDateChooseDialog.DateSelectListener() {
        @Override
        public void onDateSelected(String expiryDate) {
            tvBankDate.setText(expiryDate);
        }
    };

    @OnClick(R.id.tv_bank_date)
    public void onBankDateClick(View view) {
        // The dialog starts at the current text and offers years from the current year Y up to Y +
        // 30.
        int currentYear = TimeUtil.getYear(TimeUtil.getNow());
        BankCardDateChooseDialog dateChooseDialog = BankCardDateChooseDialog.newInstance(
                tvBankDate.getText().toString(),
                currentYear,
                currentYear + 30);
        dateChooseDialog.setOnSureClickListener(dateChooseListener);
        dateChooseDialog.show(getSupportFragmentManager(), "BankDateClickDialog");
    }

    @Override
    public void commitResult(boolean success, String failMsg, String actionBtnText) {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        ResultEvent event = new ResultEvent();
        if (success) {

            event.setTitle(isChangeBankCard ? getString(R.string.add_bank_change_success_title_tip) : getString(R.string.add_bank_success_title_tip));
            if (!bankSelector.isCreditCard()) {
                event.setMessage(getResources().getString(R.string.add_bank_success_message_tip));
            }
            event.setFistSucBtnText(actionBtnText);
            SuccessResultActivity.startActivity(this, event);
            setResult(RESULT_OK);
            finish();
        } else {
            event.setTitle(isChangeBankCard ? getString(R.string.add_bank_change_fail_title_tip) : getString(R.string.add_bank_fail_title_tip));
            event.setFistFailBtnText(actionBtnText);
            event.setMessage(failMsg);
            FailResultActivity.startActivity(this, event);
        }
    }

    @Override
    public Activity getContextForLoading() {
        return this;
    }

    /**
     * @return 是否可以发送验证码请求
     */
    @Override
    public boolean getReadyForSMS() {
        // The bank is checked before the card number; the first failed check shows its toast and
        // returns false, which blocks the send.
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
     * @return 发送验证码所需的数据
     */
    @Override
    public Map<String, String> getDataForSMS() {
        // Two parameter sets. With bind-card verification enabled or an HC account, the full card
        // details go out; otherwise only a "bindCard" type and the phone. In both sets a masked
        // phone is replaced by the stored mobile.
        Map<String, String> params = new HashMap<>();
        if (PlatformConfigValue.isSupportBindCardSendVCode() || selectedBank.isHCAccount()) {
            params.put("certId", UserManager.sharedInstance().user == null ? "" : UserManager.sharedInstance().user.getIdNo());
            params.put("bankNo", selectedBank == null ? "" : selectedBank.getBankNo());
            params.put("bankAccount", etBankAccount.getNoSpaceText());
            params.put("cardType", selectedBank.getCardType());
            params.put("reserveMobile", !etBankPhone.getNoSpaceText().contains("*") ? etBankPhone.getNoSpaceText() : UserManager.sharedInstance().user.getMobile());
        } else {
            params.put("type", "bindCard");
            params.put("uinfo", etBankPhone.getNoSpaceText().contains("*") ? UserManager.sharedInstance().user.getMobile() : etBankPhone.getNoSpaceText());
        }
        return params;
    }

    @Override
    public void setInputBank(BankVO bank) {
        if (!isSupportBankValid(bank)) {
            if (!isChangeBankCard) {
                bankSelector.clearSelectedBank();
            }
        } else {
            bankSelector.setSelectedBank(bank);
        }
    }

    @Override
    public void chooseSelectorBankVO(BankVO bankVO) {
        this.selectedBank = bankVO;
        tvBankTitle.setText(getString(bankSelector.isHCBank()?R.string.bank_title_hc_tip:R.string.bank_title_tip));
        bankSelector.setIsShowBckGroundLine(bankSelector.isCreditCard());
        llBankDate.setVisibility(bankSelector.isCreditCard() ? View.VISIBLE : View.GONE);
        llCvn2.setVisibility(bankSelector.isCreditCard() ? View.VISIBLE : View.GONE);
        tvBankAddBottomTip.setText(getString(bankSelector.isHCBank()?R.string.bank_hc_bind_tip:R.string.bank_bind_tip));
        etBankPhone.setHint(getString(bankSelector.isHCBank()?R.string.bank_hc_bind_tip:R.string.bank_bind_tip));
        etBankAccount.setHint(bankSelector.isHCBank()?getString(R.string.bank_account_hc_tip): getString(R.string.bank_account_tip));
    }


    //检查是否支持添加银行卡
    private boolean isSupportBankValid(BankVO bank) {
        // Change mode accepts only a bank whose bank number equals that of selectedBank; null or a
        // different bank shows a dialog without the second button. Add mode rejects a null bank
        // and, when binding more cards is off, a bank BankManager reports as already bound. For
        // example, scanning a card from an already bound bank with that flag off shows the
        // duplicate dialog and returns false.
        if (isChangeBankCard && (bank == null || !selectedBank.getBankNo().equals(bank.getBankNo()))) {
            String message = String.format(getString(R.string.add_bank_error_number_tip), selectedBank.getBankFullName());
            showBankDialog(getResources().getString(R.string.title_scan_bank_error), message,false);
            return false;
        } else if (!isChangeBankCard) {
            if (bank == null) {
                String tipMessage = getResources().getString(R.string.tip_scan_bank_error);
                showBankDialog(getResources().getString(R.string.title_scan_bank_error), tipMessage, true);
                return false;
            } else if (!PlatformConfigValue.isSupportBindMoreCard() && BankManager.getInstance().isBindCard(bank.getBankNo())) {
                showBankDialog(getString(R.string.title_scan_bank_error_duplicate),
                        getString(R.string.tip_scan_bank_error_duplicate), true);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSendSMSError(String errorCode, String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onSendSuccess(SMSDataVO smsdataVO) {
        // A null result is ignored, so any earlier smsKey is kept.
        if (smsdataVO != null)
            smsKey = smsdataVO.getSmsKey();
    }

    /**
     * The first button only dismisses. The second button, added only when isCanAddBank is true,
     * also dismisses and then hides the keyboard.
     */
    private void showBankDialog(String title, String message, boolean isCanAddBank) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setFirstBtnText("知道了")
                .setFirstClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        builder.dismiss();
                    }
                });
        if (isCanAddBank) {
            builder.setSecondBtnText("支持银行")
                    .setSecondClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            builder.dismiss();
                            SoftKeyboardUtil.hideInputKeyBoardActivity(view);
                        }
                    });
        }
        builder.creatDialog()
                .show();
    }

    /**
     * 获取扫描银行卡号
     *
     * @param data 识别结果
     */
    private void getScanBankResult(Intent data) {
        // The bank name is cut from result.g: up to and including "银行" when present, otherwise up
        // to the first "(". If neither is found, nothing is applied. For example, with "甲银行借记卡"
        // the index is 1, nameEnd becomes 3 and the name is "甲银行".
        if (data != null && data.hasExtra("exocr.bankcard.recoResult")) {
            EXBankCardInfo result = data.getParcelableExtra("exocr.bankcard.recoResult");
            int nameEnd = result.g.indexOf("银行");
            if (nameEnd == -1) {
                nameEnd = result.g.indexOf("(");
            } else {
                nameEnd += 2;
            }
            if (nameEnd != -1) {
                String bankName = result.g.substring(0, nameEnd);
                etBankAccount.setText(result.h);
                // 清除焦点前关闭卡号检查
                if (etBankAccount.hasFocus()) {
                    etBankAccount.bankCheckEnabled = false;
                    etBankAccount.clearFocus();
                }
                // 根据识别出的银行名称和卡类型查找银行
                BankVO inputBank = BankManager.getInstance().getBankByBankNameFromAllBankList(bankName, result.j.equals("借记卡") ? "1" : "2");
                if (!isSupportBankValid(inputBank)) {
                    if (!isChangeBankCard) {
                        bankSelector.clearSelectedBank();
                    }
                } else {
                    bankSelector.setSelectedBank(inputBank);
                }
            }
        }
    }

    /**
     * 进入扫描银行卡界面
     */
    final void enterScanBankCard() {
        // Hides the keyboard of whatever view has focus before the scan screen opens.
        SoftKeyboardUtil.hideInputKeyBoardActivity(getCurrentFocus());
        ScanBankCardActivity.startActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only fifteenthRequest with RESULT_SCAN_SUCCESS is handled; other results are passed to
        // super only.
        if (requestCode == ActivityRequestCode.fifteenthRequest) {
            if (ScanBankCardActivity.RESULT_SCAN_SUCCESS == resultCode) {
            	getScanBankResult(data);
			}
        }
    }

    /**
     * @param bankCardVO 变更银行卡时，原银行卡的信息
     */
    public static void startActivity(Context activity, BankVO bankCardVO, String sortType) {
        // Routes through "/user/add-bank" with ninthRequest, so the caller receives RESULT_OK from
        // commitResult on success. A null bankCardVO opens add mode. sortType is sent as an extra
        // but this class never reads it.
        RouteManager.getInstance()
                .build("/user/add-bank")
                .withParams("bankVO", bankCardVO)
                .withParams("sortType", sortType)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .requestCode(ActivityRequestCode.ninthRequest)
                .go(activity);
    }
}
