package com.lorravex.zl.view.activity.bank;

import android.view.View;
import android.widget.AdapterView;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.model.data.bank.BankAccountVO;

/**
 * A card row of the card dialog goes back to the selector that opened it and the dialog closes;
 * the add row acts through its own buttons.
 */
class DialogItemClickListener implements AdapterView.OnItemClickListener {

    private final BankAccountDialogActivity activity;

    DialogItemClickListener(BankAccountDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BankAccountVO vo = activity.bankList.get(position);
        if (StringUtil.isEmpty(vo.getBankAccount())) {
            return;
        }
        if (BankAccountDialogActivity.selector != null) {
            BankAccountDialogActivity.selector.selectorBankVO(vo);
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
    }
}
