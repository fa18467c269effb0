/*
 * Adds a bank card lookup to the scan-capable input. When focus leaves with at least 11 characters
 * left after space removal, or when getData is called, the number is sent to
 * AccountService.getBankInfo. The reply is matched to a BankVO from BankManager's lists, or built
 * from the reply, and passed to each registered IBankChangeObserver. Server errors and refused
 * cards show a one-button dialog instead. The offline flag selects both the request type and the
 * lookup path, so it should be set before a number is checked.
 */
package com.lorravex.zl.view.tabrow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.interfac.IBankChangeObserver;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.bank.BankCheckVO;
import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.model.service.AccountService;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名 ClearScanBankEditText.java
 * 带有扫描功能的输入框
 */
public class ClearScanBankEditText extends ClearScanEditText {
    public static final String RECHARGE_TYPE="recharge";
    public static final String PERSONAL_BIND_CARD_TYPE="personalBindCard";

    //为false时，下一次失去焦点跳过银行卡查询，之后恢复为true
    public boolean bankCheckEnabled = true;
    public boolean offline;

    public ClearScanBankEditText(Context context) {
        super(context);
    }

    public ClearScanBankEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearScanBankEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /**
     * Observers are kept unique by equals and are notified in the order they were added.
     */
    public List<IBankChangeObserver> bankChangeObservers = new ArrayList<>();

    public void addBankChangeObserver(IBankChangeObserver observer) {
        int index = bankChangeObservers.indexOf(observer);
        if (index < 0) {
            bankChangeObservers.add(observer);
        }
    }

    public void removeBankChangeObserver(IBankChangeObserver observer) {
        int index = bankChangeObservers.indexOf(observer);
        if (index >= 0) {
            bankChangeObservers.remove(observer);
        }
    }

    /**
     * Replaces the parent's focus handling; noSpaceText is refreshed on every focus change.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.focused = hasFocus;
        noSpaceText = getNoSpaceText();
        if (!hasFocus) {
            setClearIconVisible(false);
            // Example: "6222 0200 12" has 10 characters after space removal, so no lookup runs and
            // only a showing Loading is closed.
            if (noSpaceText.length() >= 11) {
                if (bankCheckEnabled) {
                    getBankInfo(noSpaceText);
                } else {
                    bankCheckEnabled = true;
                }
            } else if (Loading.isShowing()) {
                Loading.dismiss();
            }
        } else {
            setClearIconVisible(getText().length() > 0);
        }
    }

    /**
     * Looks up any non-empty number, skipping both the 11-character minimum and the
     * bankCheckEnabled flag.
     */
    public void getData() {
        noSpaceText = getNoSpaceText();
        if(noSpaceText.length() != 0){
            getBankInfo(noSpaceText);
        }
    }

    private void getBankInfo(String bankNo) {
        RetrofitHelper.sharedInstance().createHttpService(AccountService.class)
                .getBankInfo(bankNo, offline ? RECHARGE_TYPE : PERSONAL_BIND_CARD_TYPE)
                .subscribe(new BaseSubscriber<HttpStatus<BankCheckVO>>() {

                    @Override
                    public void onFinish() {
                        if (Loading.isShowing()) {
                            Loading.dismiss();
                        }
                    }

                    @Override
                    protected void onServerCodeErr(String code, String msg) {
                        // Server-side errors show the server's message and do not notify
                        // observers.
                        ClearScanBankEditText.this.showDialog(msg);
                    }

                    @Override
                    public void onNext(HttpStatus<BankCheckVO> httpStatus) {
                        if (httpStatus != null && httpStatus.getData() != null) {
                            BankCheckVO checkVO = httpStatus.getData();
                            String bankNo = checkVO.getBankNo();
                            String cardType = checkVO.getCardType();
                            @SuppressWarnings("UnusedAssignment")
                            BankVO bankVO = null;
                            // Offline mode refuses credit cards outright and does not notify
                            // observers.
                            if (offline) {
                                if (checkVO.isCreditCard()) {
                                    ClearScanBankEditText.this.showDialog("不支持信用卡充值");
                                    return;
                                }

                                // When the running platform id differs from config_platform_id, a
                                // BankVO holding only the name and full name from the reply is
                                // built; otherwise it comes from the offline list.
                                if (!MyApplicationContext.platformId.equals(mContext.getString(R.string.config_platform_id))) {
                                    bankVO = new BankVO();
                                    bankVO.setBankName(checkVO.getBankName());
                                    bankVO.setBankFullName(checkVO.getFullName());
                                } else {
                                    bankVO = BankManager.getInstance().getBankByBankNoFromAllOfflineBankList(bankNo);
                                }

                            } else {
                                // The online lookup uses both the number and the card type from
                                // the reply.
                                bankVO = BankManager.getInstance().getBankByBankNoFromAllBankList(bankNo, cardType);
                            }
                            // Observers hear nothing when the reply's full name is empty;
                            // otherwise they get bankVO as it is, with no null check.
                            if (!checkVO.getFullName().isEmpty()) {
                                ClearScanBankEditText.this.notifyObservers(bankVO);
                            }
                        }
                    }
                });
    }

    /**
     * Loops by index over the live list; each observer receives the same instance.
     */
    final void notifyObservers(BankVO bankVO) {
        for (int i = 0; i < bankChangeObservers.size(); i++) {
            bankChangeObservers.get(i).setInputBank(bankVO);
        }
    }

    /**
     * One-button dialog titled with title_scan_bank_error; what the button does is up to
     * ScanBankErrorClickListener.
     */
    final void showDialog(String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        final CustomDialog dialog = builder.setTitle(getResources().getString(R.string.title_scan_bank_error)).setMessage(msg)
                .setFirstBtnText("知道了").setFirstClickListener(new ScanBankErrorClickListener(this, builder)).creatDialog();
        dialog.show();
    }
}
