package com.lorravex.zl.paymentsdk;

import android.view.View;
import android.widget.AdapterView;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.util.SharedPreferencesUtil;

/**
 * A row of the payment account dialog: an account that can pay the amount becomes the selection,
 * is remembered for the user and the dialog closes. Dimmed rows do nothing; the add row acts
 * through its own buttons.
 */
class ItemClickHandler implements AdapterView.OnItemClickListener {

    private final PaymentBankAccountSelector selector;

    ItemClickHandler(PaymentBankAccountSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BankAccountVO vo = selector.bankList.get(position);
        if (StringUtil.isEmpty(vo.getBankAccount()) || selector.isLargeSingleLimit(vo)) {
            return;
        }
        SharedPreferencesUtil.setStringSPValue(UserManager.sharedInstance().user.getUserId(),
                PaymentBankAccountSelector.SP_USE_BANK_KEY, vo.getBankAccount());
        selector.setSelectedBank(vo);
        if (selector.dialog != null) {
            selector.dialog.dismiss();
        }
    }
}
