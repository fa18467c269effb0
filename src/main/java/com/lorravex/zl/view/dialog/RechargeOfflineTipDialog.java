/*
 * Shows a tip dialog with a checkbox and a single button that cannot be cancelled. onCreateView
 * binds the views, registers a checked-change listener on the CheckBox and turns off cancelling,
 * so the button's dismiss is the only way out this class provides. Tapping anywhere on the
 * checkbox row flips the box.
 */
package com.lorravex.zl.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorravex.zl.R;

public class RechargeOfflineTipDialog extends DialogFragment {


    public static final String BALANCE_RECHARGE_OFFLINE_TAG = "balance_recharge_offline";
    @BindView(R.id.rl_choose_view)
    RelativeLayout rlChooseView;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.ll_checkbox)
    LinearLayout llCheckbox;
    @BindView(R.id.btn_dialog)
    Button btnDialog;
    @BindView(R.id.ll_view)
    LinearLayout llView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME,R.style.transparentFullscreenDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_recharge_offline, container);
        ButterKnife.bind(this, inflate);
        initView();
        // Back presses and outside taps will not dismiss the dialog.
        setCancelable(false);
        return inflate;
    }

    public void initView() {
        cb.setOnCheckedChangeListener(new RechargeOfflineCheckedChangeListener(this));
    }

    @OnClick(R.id.ll_checkbox)
    public void onCheckboxClick(View v) {
        // Flipping the state fires the checked-change listener set in initView, just as a tap on
        // the box itself would.
        cb.setChecked(!cb.isChecked());
    }

    @OnClick(R.id.btn_dialog)
    public void onDialogClick(View v) {
        // Dismisses even after the host's state has been saved, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
