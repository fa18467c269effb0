package com.lorravex.zl.view.selector;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.view.activity.payment.SignUnionPayActivity;

/**
 * A row of the payment account list: a signed account becomes the selection and the sheet
 * closes; an unsigned one opens its UnionPay signing. The add row acts through its own buttons.
 */
class BankPaymentItemClickListener implements AdapterView.OnItemClickListener {

    private final BankAccountPaymentSelector selector;

    BankPaymentItemClickListener(BankAccountPaymentSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BankAccountVO vo = (BankAccountVO) parent.getItemAtPosition(position);
        if (StringUtil.isEmpty(vo.getBankAccount())) {
            return;
        }
        if (vo.isSignUnionPay()) {
            selector.setSelectedBank(vo);
            if (selector.dialog != null) {
                selector.dialog.dismiss();
                selector.dialog = null;
            }
        } else if (selector.getContext() instanceof Activity) {
            SignUnionPayActivity.startActivity((Activity) selector.getContext(), vo.getBankNo(), vo.getBankAccount(),
                    vo.getBankName(), false, false, false, "0", ActivityRequestCode.fourthRequest);
        }
    }
}
