/*
 * Shows a bottom dialog that signs a bound bank card for use by entering an SMS code and then a
 * trade password. newInstance puts the card, title and line flag into the arguments, and
 * initContent reads them back when the view is created. submit checks the SMS code and opens the
 * password popup, and sign sends the signing request. gotoResultIntent then either reports success
 * and closes the dialog, or switches to the error layout. The passwordError flag set there decides
 * where the bank-manager button routes in onClick.
 */
package com.lorravex.zl.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solneria.router.core.RouteManager;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.rxbus.RxBus;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.ProcessDataUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.base.UserAuthorityDelegate;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.event.ResetDealPwdEvent;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.model.service.AccountService;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.keyboard.PopEnterPassword;
import com.lorravex.zl.view.tabrow.TableRow;

import java.util.HashMap;
import java.util.Map;

public class SignBankDialog extends CommonBottomDialog implements View.OnClickListener, SendSMSView.ISMSInformationProvider {

    TextView bankInfo;
    ImageView bankIcon;
    SendSMSView smsView;
    Button submitButton;
    Button bankManagerButton;
    TextView errorReason;
    Button retryButton;
    TableRow phoneRow;
    TextView removeBankHint;
    View errorLayout;
    View rightLayout;
    /**
     * Captured from the SMS view in submit and sent later by sign as identifyCode.
     */
    String smsCode;
    /**
     * Kept by sign so gotoResultIntent can hand the same password and token to
     * resultLister.onSuccess after the request returns.
     */
    String password;
    String randomToken;
    private View rootView;
    /**
     * True only after a failure whose message contains the wrong-password text; onClick then
     * routes the bank-manager button to trade-password management instead of the bank list.
     */
    private boolean passwordError;

    BankAccountVO bankAccount;
    OnResultLister resultLister;
    PopEnterPassword passwordPopup;

    /**
     * The two listeners go into static fields of CommonBottomDialog and listenerOwner is set to
     * the new instance, so they are shared across instances and the latest call wins. The card is
     * passed through the arguments Bundle, which requires BankAccountVO to be Serializable.
     */
    public static SignBankDialog newInstance(RenderChildListener childRenderListener, String title,
                                             final OnCloseListener onCloseListener, BankAccountVO bankAccountVO,
                                             boolean isShowLine) {
        CommonBottomDialog.childRenderListener = childRenderListener;
        CommonBottomDialog.onCloseListener = onCloseListener;
        SignBankDialog dialog = new SignBankDialog();
        listenerOwner = dialog;
        Bundle bundle = new Bundle();
        bundle.putSerializable("bankInfo", bankAccountVO);
        bundle.putString("title", title);
        bundle.putBoolean("isShowLine", isShowLine);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * With at most one card bound the dialog opens at once; otherwise
     * UserAuthorityDelegate.isAuthentication must return true, and if it does not, nothing is
     * shown.
     */
    public void show(BaseActivity activity, FragmentManager manager, String tag) {
        // with more than one bound card the user has to be authenticated first
        if (BankManager.getInstance().getBindBankListByType(false, false).size() <= 1
                || UserAuthorityDelegate.isAuthentication(activity)) {
            super.show(manager, tag);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        initContent();
        return rootView;
    }

    /**
     * Runs inside onCreateView after the parent has built its view, so llChildren already holds
     * the child layout. getArguments is expected to contain "bankInfo", because bankAccount is
     * dereferenced below without a null check.
     */
    private void initContent() {
        setTitleTextSize(18);
        Bundle bundle = getArguments();
        bankAccount = (BankAccountVO) bundle.getSerializable("bankInfo");
        bankIcon = llChildren.findViewById(R.id.tv_sign_bank_icon);
        bankInfo = llChildren.findViewById(R.id.tv_sign_bank_info);
        phoneRow = llChildren.findViewById(R.id.tr_sign_phone);
        smsView = llChildren.findViewById(R.id.send_sms);
        submitButton = llChildren.findViewById(R.id.bt_sign_submit);
        submitButton.setOnClickListener(this);
        errorReason = llChildren.findViewById(R.id.tv_error_reason);
        retryButton = llChildren.findViewById(R.id.bt_sign_retry);
        retryButton.setOnClickListener(this);
        bankManagerButton = llChildren.findViewById(R.id.bt_sign_bank_manager);
        bankManagerButton.setOnClickListener(this);

        smsView.setInfomationProvoder(this);
        smsView.setSendSmsTipBackground(getResources().getColor(R.color.transparent));
        smsView.setChannel("2");

        removeBankHint = llChildren.findViewById(R.id.tv_sign_remove_bank_hint);
        errorLayout = llChildren.findViewById(R.id.ll_error);
        rightLayout = llChildren.findViewById(R.id.ll_right);
        // The phone row is filled only for a logged-in user with a user object;
        // ProcessDataUtil.getPartHiddenNumber is called with 3 and 7 to mask part of the number.
        if (UserManager.sharedInstance().isLogin() && UserManager.sharedInstance().user != null) {
            phoneRow.setRightTitle(ProcessDataUtil.getPartHiddenNumber(UserManager.sharedInstance().user.getMobile(), 3, 7));
        }
        bankInfo.setText(bankAccount.getBankName() + "(尾号" + bankAccount.getAsteriskedBankAccount() + ")");
        // For a balance account the logo URL is used as is; for any other card it first goes
        // through StringUtils.fixUrl.
        if (bankAccount.isBalanceAccount()) {
            ImageLoaderManager.getInstance().showImage(bankAccount.getBankLogo(), bankIcon);
        } else {
            ImageLoaderManager.getInstance().showImage(StringUtils.fixUrl(bankAccount.getBankLogo()), bankIcon);
        }
    }

    @Override
    public BaseActivity getContextForLoading() {
        return (BaseActivity) getActivity();
    }

    @Override
    public boolean getReadyForSMS() {
        return true;
    }

    @Override
    public Map<String, String> getDataForSMS() {
        Map<String, String> res = new HashMap<>();
        res.put("certId", UserManager.sharedInstance().user == null ? "" : UserManager.sharedInstance().user.getIdNo());
        res.put("bankNo", bankAccount == null ? "" : bankAccount.getBankNo());
        res.put("bankAccount", bankAccount.getBankAccount());
        return res;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sign_submit: {
                submit();
            }
            break;
            case R.id.bt_sign_bank_manager: {
                // The dialog is dismissed before routing. The sticky event stays posted, so the
                // trade-password screen can read the bank-settings path after it opens.
                dismiss();
                if (passwordError) {
                    ResetDealPwdEvent event = new ResetDealPwdEvent();
                    event.setGoBankUrl("/assets/setting");
                    RxBus.shareInstance().postSticky(event);

                    RouteManager.getInstance()
                            .build("/user/tradekey-manger").go(getContext());
                } else {
                    RouteManager.getInstance()
                            .build("/user/bank-list").go(getContext());
                }
            }
            break;
            case R.id.bt_sign_retry: {
                // Retry only swaps the error layout back to the input layout. It sends nothing, so
                // the user has to submit again.
                rightLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            }
            break;
        }
    }

    public void submit() {
        smsCode = smsView.getSMSCode();
        // An empty code stops here with a toast and no popup. The password popup is created only
        // when a result listener has been set, so without setResultLister a click on submit does
        // nothing beyond this check.
        if (smsCode.isEmpty()) {
            Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_LONG).show();
            return;
        }
        if (resultLister != null) {
            // The title uses the HC wording for HC accounts. The third argument is false only for
            // an HC account when MyApplicationContext.platformId equals the configured platform
            // id, and true in every other case.
            passwordPopup = PopEnterPassword.getInstance("/deal/recharge", bankAccount.isHCAccount() ? getString(R.string.pop_deal_hc_pwd_title) :
                            getString(R.string.pop_deal_pwd_title),
                    bankAccount.isHCAccount() && MyApplicationContext.platformId.equals(getString(R.string.config_platform_id)) ? false : true);
            passwordPopup.setOnInputListenter(new PasswordInputListener(this));
            passwordPopup.showDialog(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * password and randomToken are stored before the request so the success path can return them.
     * The map goes through ListUtil.repStrMapNull before it is sent to addBankCard.
     */
    public void sign(String password, String randomToken) {
        this.password = password;
        this.randomToken = randomToken;
        Map<String, String> map = new HashMap<>();
        map.put("password", password);
        map.put("bankNo", bankAccount.getBankNo());
        map.put("bankAccount", bankAccount.getBankAccount());
        map.put("identifyCode", smsCode);
        map.put("tiedCardType", "0");   //0：签约   1：解约
        map.put("useType", "2");          //0：充值  1：提现  2：全部
        map.put("randomToken", randomToken);
        RetrofitHelper.sharedInstance()
                .createHttpsService(AccountService.class)
                .addBankCard(ListUtil.repStrMapNull(map))
                .subscribe(new BaseSubscriber<HttpStatus>() {
                    // The loading indicator is shown when the subscription starts and removed in
                    // onFinish.
                    @Override
                    public void onStart() {
                        super.onStart();
                        Loading.show(SignBankDialog.this.getContext(), false);
                    }

                    @Override
                    public void onFinish() {
                        Loading.dismiss();
                    }


                    // A server error code becomes a failure that carries the server's message. A
                    // normal response becomes a success with an empty message.
                    @Override
                    protected void onServerCodeErr(String errorCode, String msg) {
                        gotoResultIntent(false, msg);
                    }

                    @Override
                    public void onNext(HttpStatus response) {
                        gotoResultIntent(true, "");
                    }
                });
    }

    /**
     * On success the listener is notified, the bound-card list is refreshed with type "0" and the
     * dialog closes. On failure the dialog stays open: the input layout is hidden, the server
     * message is shown and the bank-manager button label is chosen by whether the message reports
     * a wrong password.
     */
    final void gotoResultIntent(boolean success, String msg) {
        if (success) {
            if (resultLister != null) {
                resultLister.onSuccess(password, randomToken);
            }
            Toast.makeText(getContext(), "签约成功", Toast.LENGTH_LONG).show();

            // 刷新绑定的银行卡列表
            BankManager.getInstance().refreshBindBankList("0", null);
            dismiss();
        } else {
            if (StringUtil.isNotEmpty(msg) && msg.contains("密码错误")) {
                // Both branches set passwordError, the button text and the hint visibility, so a
                // later failure of the other kind fully replaces the state left by an earlier one.
                passwordError = true;
                bankManagerButton.setText("找回密码");
                removeBankHint.setVisibility(View.GONE);
            } else {
                bankManagerButton.setText("银行卡管理");
                passwordError = false;
                removeBankHint.setVisibility(View.VISIBLE);
            }
            rightLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorReason.setText(msg);
            if (resultLister != null) {
                resultLister.onFail();
            }
        }
    }

    public void setResultLister(OnResultLister resultLister) {
        this.resultLister = resultLister;
    }

    /**
     * onSuccess receives the password and token that were used for the sign request; onFail is
     * called after the error layout has been shown.
     */
    public interface OnResultLister {

        void onSuccess(String password, String randToken);

        void onFail();
    }
}
