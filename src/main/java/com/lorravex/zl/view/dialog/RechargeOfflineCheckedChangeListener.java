package com.lorravex.zl.view.dialog;

import android.widget.CompoundButton;

import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.util.SharedPreferencesUtil;

/**
 * The offline recharge tip's "don't show again" box: kept per user, read when the screen opens.
 */
class RechargeOfflineCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final RechargeOfflineTipDialog dialog;

    RechargeOfflineCheckedChangeListener(RechargeOfflineTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferencesUtil.setBooleanSPValue(UserManager.sharedInstance().user.getUserId(),
                RechargeOfflineTipDialog.BALANCE_RECHARGE_OFFLINE_TAG, !isChecked);
    }
}
