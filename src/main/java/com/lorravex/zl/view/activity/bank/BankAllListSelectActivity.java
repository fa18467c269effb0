/*
 * Shows a bank picker whose banks are grouped under index letters in an expandable list. The
 * presenter is built in initInject from the "type" extra; it loads the data and reports back
 * through setBankAllData, showError, showEmpty and refreshComplete. A touch on the letter index
 * row jumps the list to that group. Tapping a bank passes its values to the static callback, which
 * one of the startActivity overloads stored before routing, and close then finishes the screen,
 * with a slide animation when it was opened from the bottom.
 */
package com.lorravex.zl.view.activity.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solneria.router.core.RouteManager;
import com.bridelia.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorravex.zl.R;
import com.lorravex.zl.adapter.BankAllListSelectAdapter;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.interfac.BankNameChooseCallBack;
import com.lorravex.zl.presenter.bank.BankAllPresenter;
import com.lorravex.zl.presenter.contract.BankAllListContract;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.header.MaterialHeader;
import com.lorravex.zl.view.tabrow.LetterIndexTabRow;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class BankAllListSelectActivity extends BaseActivity<BankAllPresenter> implements BankAllListContract.View {

    @BindView(R.id.bar_bank_all)
    DefaultTitleBar barBankAll;
    @BindView(R.id.header)
    MaterialHeader header;
    @BindView(R.id.lv_ban_all)
    ExpandableListView lvBanAll;
    BankAllListSelectAdapter adapter;
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_hit_letter)
    ImageView imgHitLetter;
    @BindView(R.id.tv_hit_letter)
    TextView tvHitLetter;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.liv_index)
    LetterIndexTabRow livIndex;

    /**
     * Stays "recharge" when the "type" extra is missing or empty, because initInject only
     * overwrites it with a non-empty value.
     */
    private String type = "recharge";
    /**
     * Holds the inner-map keys of each group, in the same group and row order as the list, so a
     * child click's groupPosition and childPosition index straight into it; refilled on every
     * setBankAllData.
     */
    List<List<String>> bankNames = new ArrayList<>();
    private boolean isInBottom;
    /**
     * Static, so it outlives any single screen and is shared by all of them; each startActivity
     * overload replaces it, so only the most recent caller's callback receives a selection.
     */
    static BankNameChooseCallBack chooseCallback;


    @Override
    protected int getLayout() {
        return R.layout.activity_bank_all;
    }

    @Override
    protected void initInject() {

        Intent intent = getIntent();
        String typeTmp = intent.getStringExtra("type");
        if (StringUtil.isNotEmpty(typeTmp)) {
            type = typeTmp;
        }
        isInBottom = intent.getBooleanExtra("isInBottom", false);

        // The presenter has to exist before initEventAndData, which calls loadBankAllList on it.
        presenter = new BankAllPresenter(type);
    }

    @Override
    protected void initEventAndData() {
        barBankAll.setTitle("选择银行");
        // The back arrow is shown only when the screen was not opened from the bottom.
        barBankAll.setLeftImage(!isInBottom);
        barBankAll.setLeftClickListener(v -> {
            close();
        });


        presenter.loadBankAllList();

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            presenter.refresh();
        });

        // Only pull-to-refresh is used; the whole list arrives in one load, so paging stays off.
        refreshLayout.setEnableLoadmore(false);

        loadingLayout.setRetryListener(v -> {
            presenter.refresh();
        });
        livIndex.setOnTouchingLetterChangedListener(new LetterIndexTabRow.OnTouchingLetterChangedListener() {
            @Override
            public void onHit(int groupIndex, String letter) {
                imgHitLetter.setVisibility(View.VISIBLE);
                tvHitLetter.setText(letter);
                lvBanAll.setSelectedGroup(groupIndex);
            }

            @Override
            public void onCancel() {
                tvHitLetter.setText("");
                imgHitLetter.setVisibility(View.GONE);
            }
        });


        adapter = new BankAllListSelectAdapter(this);
        lvBanAll.setAdapter(adapter);

        // Returning true consumes group clicks, so a tap on a letter header cannot collapse a
        // group; setBankAllData expands every group.
        lvBanAll.setOnGroupClickListener((parent, v, groupPosition, id) -> true);

        lvBanAll.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            if (chooseCallback != null) {
                // Both indexes come from the click, so they line up with bankNames only while the
                // adapter data and bankNames come from the same setBankAllData call.
                String bankCode = bankNames.get(groupPosition).get(childPosition);
                chooseCallback.setBankName(adapter.getChild(groupPosition, childPosition), bankCode);
            }
            close();
            return true;
        });

        lvBanAll.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isInBottom && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    if (view.getLastVisiblePosition() != totalItemCount - 1) {
                        isInBottom = true;
                    }
                }
            }
        });

    }

    @Override
    public void setBankAllData(TreeMap<String, TreeMap<String, String>> bankAllList) {
        Set<String> keys = bankAllList.keySet();
        // TreeMap keys iterate in sorted order, so group i of the list, the index row and
        // bankNames all refer to the same letter.
        String[] indexLetters = keys.toArray(new String[keys.size()]);

        livIndex.setLetters(indexLetters);

        List<List<String>> bankCodes = new ArrayList<>();
        // Cleared so that a refresh rebuilds the groups instead of appending after the old ones,
        // which would shift every click lookup.
        bankNames.clear();

        for (String key : indexLetters) {
            List<String> names = new ArrayList<>();
            List<String> codes = new ArrayList<>();
            // Names and codes are taken in the same pass over the sorted inner map, so they share
            // positions. Example: {"A": {"ABC": "001", "AXY": "002"}} gives names ["ABC", "AXY"]
            // and codes ["001", "002"] for group 0.
            for (String name : bankAllList.get(key).keySet()) {
                names.add(name);
                codes.add(bankAllList.get(key).get(name));
            }
            bankNames.add(names);
            bankCodes.add(codes);
        }

        adapter.setData(indexLetters, bankCodes);

        for (int i = 0; i < indexLetters.length; i++) {
            lvBanAll.expandGroup(i);
        }
        tvTop.setVisibility(View.VISIBLE);
        // The header starts out showing the first letter, because the list starts at the first
        // group.
        tvTop.setText(indexLetters[0]);

        loadingLayout.showContent();
    }

    @Override
    public void showError() {
        loadingLayout.showError();
    }

    @Override
    public void showEmpty() {
        loadingLayout.showEmpty();
    }

    @Override
    public void refreshComplete() {
        refreshLayout.finishRefresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            // Back goes through close() so that the bottom-sheet exit animation is also used for
            // hardware back.
            case KeyEvent.KEYCODE_BACK:
                close();
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }

        return handled;
    }

    final void close() {
        finish();
        // overridePendingTransition is called straight after finish() so that the exit uses the
        // push-down animation instead of the default one.
        if (isInBottom) {
            overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
        }
    }

    /**
     * 启动银行选择页面
     *
     * @param context        context
     * @param chooseCallback 选中回调
     */
    public static void startActivity(Context context, BankNameChooseCallBack chooseCallback) {
        // The callback is stored before routing so that it is already in place when the new screen
        // handles a click.
        BankAllListSelectActivity.chooseCallback = chooseCallback;
        RouteManager.getInstance().build("/bank-all").go(context);
    }

    /**
     * 启动银行选择页面
     *
     * @param context        context
     * @param type           类型
     * @param chooseCallback 选中回调
     */
    public static void startActivity(Context context, String type, BankNameChooseCallBack chooseCallback) {
        BankAllListSelectActivity.chooseCallback = chooseCallback;
        RouteManager.getInstance().build("/bank-all").withParams("type", type).go(context);
    }

    /**
     * 启动银行选择页面
     *
     * @param context        context
     * @param type           类型
     * @param isInBottom     是否从底部弹出
     * @param chooseCallback 选中回调
     */
    public static void startActivity(Context context, String type, boolean isInBottom, BankNameChooseCallBack chooseCallback) {
        BankAllListSelectActivity.chooseCallback = chooseCallback;
        // Opening with isInBottom true hides the back arrow and makes close() play the slide-down
        // exit.
        RouteManager.getInstance().build("/bank-all").withParams("type", type).withParams("isInBottom", isInBottom).go(context);
    }
}
