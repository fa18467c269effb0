/*
 * Decides whether a selected bank account must be re-signed and, if so, opens a SignBankDialog
 * that uses this object as its child-view renderer. isNeedResign inflates the sign_bank layout
 * into signView, and createChildView hands that view to the dialog, so isNeedResign must run
 * before the dialog asks for its child.
 */
package com.lorravex.zl.view.activity.deal;

import android.view.LayoutInflater;
import android.view.View;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.view.dialog.CommonBottomDialog;
import com.lorravex.zl.view.dialog.SignBankDialog;
import com.lorravex.zl.view.selector.BankAccountSelector;

public class BankReSignDelegate implements CommonBottomDialog.RenderChildListener {
    private View signView;
    BankAccountSelector bankSelector;

    /**
     * 判断银行账户是否需要重新签约，需要时弹出签约对话框，签约成功后修改银行账户的签约状态
     *
     * @param accountVO    选中的银行账户对象
     * @param activity     要显示的Activity
     * @param bankSelector 银行账户选择器
     * @return true：需要签约，已弹出签约对话框；false：不需要签约的账户
     */
    public boolean isNeedResign(BankAccountVO accountVO, BaseActivity activity, BankAccountSelector bankSelector) {
        // Inflated before the account checks, so signView is replaced on every call, even when
        // false is returned.
        signView = LayoutInflater.from(activity).inflate(R.layout.sign_bank, null);
        // HC accounts are checked first and skip signing whatever their confirm flag is.
        if (accountVO.isHCAccount()) {
            return false;
        } else if (StringUtil.isEqual(accountVO.getConfirmFlag(), "1")) {
            this.bankSelector = bankSelector;
            SignBankDialog signBankDialog = SignBankDialog.newInstance(this, "银行卡签约", null, accountVO, false);
            signBankDialog.show(activity, activity.getSupportFragmentManager(), "signBankDialog");
            signBankDialog.setResultLister(new SignBankDialog.OnResultLister() {
                @Override
                public void onSuccess(String bankNo, String bankSerialNo) {
                    // Updates the selector's currently selected bank to flag "2", not the
                    // accountVO argument; onFail leaves the flag unchanged.
                    BankReSignDelegate.this.bankSelector.getSelectorBank().setConfirmFlag("2");
                }

                @Override
                public void onFail() {
                }
            });
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View createChildView() {
        return signView;
    }
}
