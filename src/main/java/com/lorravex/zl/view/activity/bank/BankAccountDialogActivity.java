/*
 * Shows the signed-in user's bound bank accounts in a sheet-like activity so one can be picked.
 * startActivity stores the caller's IBankAccountSelector in a static field and launches only when
 * the user is logged in. initEventAndData sizes the content to 70% of the screen height and fills
 * the adapter from BankManager's list plus one blank trailing entry. Every onResume asks
 * BankManager to reload, and onBankLoadSuccess rebuilds the list through notifyAdapter. The back
 * key is swallowed, so the screen closes only through its title bar or list listeners.
 */
package com.lorravex.zl.view.activity.bank;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lorravex.zl.R;
import com.lorravex.zl.adapter.BankAccountSelectDialogAdapter;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.interfac.BankListLoadListener;
import com.lorravex.zl.interfac.IBankAccountSelector;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.view.DefaultTitleBar;

import java.util.List;

/**
 * Description:选择银行对话框
 */
public class BankAccountDialogActivity extends SimpleActivity implements BankListLoadListener {


    @BindView(R.id.bar_bankSelector)
    DefaultTitleBar barBankSelector;
    @BindView(R.id.lv_bank)
    ListView lvBank;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    private BankAccountSelectDialogAdapter adapter;
    private BankAccountVO selectedBank;

    /**
     * Rebuilt by initData on every load and always ends with the placeholder entry.
     */
    List<BankAccountVO> bankList;

    /**
     * Static, so one selector is shared by all instances and each startActivity call replaces it.
     */
    static IBankAccountSelector selector;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bank_account_selector;
    }

    @Override
    protected void initEventAndData() {
        selectedBank = (BankAccountVO) getIntent().getSerializableExtra("selectorBank");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
        // The height is 70% of the screen height: a 2000 px tall screen gives 1400 px.
        layoutParams.height = (int) (DisplayUtil.getScreenHeight() * 0.7);
        llContent.setLayoutParams(layoutParams);
        barBankSelector.setTitle("选择银行卡");
        barBankSelector.setDividerColor(getResources().getColor(R.color.C16));
        barBankSelector.setLeftImage(false);
        barBankSelector.setLeftClickListener(new DialogBackListener(this));

        initData();
        adapter = new BankAccountSelectDialogAdapter(this, bankList, selectedBank, false, false, false);
        lvBank.setAdapter(adapter);
        lvBank.setOnItemClickListener(new DialogItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one, so the list from initEventAndData is
        // refreshed soon after opening.
        BankManager.getInstance().getBindBankList("0",this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns true without calling super, so the back key never closes this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void startActivity(Activity context, BankAccountVO selectorBank,
                               IBankAccountSelector bankSelector) {
        // Assigned before the login check, so the static selector is replaced even when nothing is
        // launched.
        selector = bankSelector;
        if (!UserManager.sharedInstance().isLogin())
            return;
        Intent intent = new Intent(context, BankAccountDialogActivity.class);
        intent.putExtra("selectorBank", selectorBank);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
    }

    @Override
    public void onBankLoadStart() {

    }

    @Override
    public void onBankLoadFinish() {

    }

    /**
     * Errors are ignored, so the previously shown list stays in place.
     */
    @Override
    public void onBankLoadError(String errCode, String errMsg) {

    }

    @Override
    public void onBankLoadSuccess(List<?> banks) {
        notifyAdapter();
    }

    private void initData() {
        // The blank BankAccountVO with no fields set is the placeholder entry.
        bankList = BankManager.getInstance().getBindBankListByType(false, false, false);
        //最后一栏显示 添加银行卡
        bankList.add(new BankAccountVO());
    }

    /**
     * Builds the list again from BankManager and hands the new list to the adapter before
     * redrawing.
     */
    public void notifyAdapter() {
        initData();
        adapter.replaceData(bankList);
        adapter.notifyDataSetChanged();
    }
}
