/*
 * Shows transfer records in two pager tabs, "当前" and "历史". Each tab is a BalanceRecordListFragment
 * created with type 1 or type 2 by array index. A date-range row is visible only while currentTab
 * is 1. Its two buttons hold dates as yyyy-MM-dd, and those dates are converted to yyyyMMdd before
 * being passed to a fragment's refreshData. Both date buttons open the same DateChooseDialog, and
 * isStartDatePicking tells onSureClick which button receives the picked value. The back key routes
 * to the balance detail screen by path, clearing the activities above it.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.date.DateChooseDialog;
import com.solneria.router.core.RouteManager;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.base.BaseFragmentPagerAdapter;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.DefaultTitleBar;

/**
 * Class: BalanceRecordListActivity
 * Description:余额明细
 */
public class BalanceRecordListActivity extends BaseActivity implements DateChooseDialog.OnSureClickListener {

    @BindView(R.id.bar)
    DefaultTitleBar bar;
    @BindView(R.id.tab_list)
    TabLayout tabList;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.btn_end)
    Button btnEnd;
    @BindView(R.id.ll_date_choose)
    LinearLayout llDateChoose;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * tabTitles, tabTypes and fragments are parallel arrays: index i is tab i, with its title, its
     * fragment type and its fragment.
     */
    private static final String[] tabTitles = {"当前", "历史"};
    private static final int[] tabTypes = {1, 2};
    private BalanceRecordListFragment[] fragments = {null, null};
    /**
     * Starts at 0. It picks which fragment the search button refreshes and whether setDateView
     * shows the date row.
     */
    int currentTab = 0;
    private String startDate;
    private String endDate;
    /**
     * Set by the date button that opened the dialog, and read by onSureClick to choose which
     * button gets the picked date.
     */
    private boolean isStartDatePicking = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_tab_list;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initEventAndData() {
        bar.setTitle("转账记录");
        // Must run before the adapter is built, because it fills the fragments array the adapter
        // receives.
        initTab();
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        vp.setAdapter(adapter);
        tabList.setupWithViewPager(vp);
        tabList.setTabsFromPagerAdapter(adapter);
        vp.setCurrentItem(currentTab);
        // A limit of 2 keeps both pages alive, so neither fragment is torn down when the user
        // switches tabs.
        vp.setOffscreenPageLimit(2);
        // With currentTab at 0 this hides the date row, fills in the default dates and does not
        // refresh any fragment.
        setDateView();
        vp.addOnPageChangeListener(new TabPageChangeListener(this));

        bar.setLeftClickListener(new RecordListBackListener(this));
    }

   @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Compares the event's own key code rather than the keyCode parameter. Back is consumed
        // and handed to close().
        if(event.KEYCODE_BACK == event.getKeyCode()){
            close();
            result = true;
        }else {
            result = super.onKeyDown(keyCode,event);
        }
        return result;
    }

    final void close(){
        RouteManager.getInstance().build("/assets/balance-detail")
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .go(this);
    }

    @OnClick(R.id.tv_search)
    public void onSearchDateList(View v) {
        // The button text is parsed as yyyy-MM-dd and rewritten as yyyyMMdd. If either result is
        // empty, the method toasts and returns, leaving startDate and endDate as they were.
        String _startDate = TimeUtil.String2Format(btnStart.getText().toString(), "yyyy-MM-dd", "yyyyMMdd");
        String _endDate = TimeUtil.String2Format(btnEnd.getText().toString(), "yyyy-MM-dd", "yyyyMMdd");
        if (StringUtil.isEmpty(_startDate) || StringUtil.isEmpty(_endDate)) {
            showToast("请选择正确的日期区间");
            return;
        }
        startDate = _startDate;
        endDate = _endDate;
        // Only the fragment for currentTab is refreshed; the other tab keeps its data.
        fragments[currentTab].refreshData(_startDate, _endDate);
    }

    @OnClick(R.id.btn_start)
    public void onStartDateBtn(View v) {
        isStartDatePicking = true;
        openDateDialog(btnStart.getText().toString());
    }

    @OnClick(R.id.btn_end)
    public void onEndDateBtn(View v) {
        isStartDatePicking = false;
        openDateDialog(btnEnd.getText().toString());
    }

    /**
     * The picked text is written to the button as-is. A later search parses that text as
     * yyyy-MM-dd.
     */
    @Override
    public void onSureClick(String value) {
        if (isStartDatePicking) {
            btnStart.setText(value);
        } else {
            btnEnd.setText(value);
        }
    }


    private void initTab() {
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab titleTab = tabList.newTab().setText(tabTitles[i]);
            tabList.addTab(titleTab);
            BalanceRecordListFragment fragment = BalanceRecordListFragment.getInstance(tabTypes[i]);
            fragments[i] = fragment;
        }
    }

    /**
     * 设置查询条件
     */
    final void setDateView() {
        // The row is shown only for index 1, the "历史" tab.
        llDateChoose.setVisibility(1 == currentTab ? View.VISIBLE : View.GONE);
        endDate = TimeUtil.getTimeFormat(TimeUtil.getNow(), "yyyy-MM-dd");
        // Each call resets both buttons to these defaults, discarding any range picked earlier.
        startDate = TimeUtil.getTimeFormat(TimeUtil.getTimeBeforeNow(6), "yyyy-MM-dd");
        btnStart.setText(startDate);
        btnEnd.setText(endDate);

        if (1 == currentTab) {
            // For the history tab, the fragment is reloaded at once with the defaults converted
            // from yyyy-MM-dd to yyyyMMdd. The tab at index 0 is not refreshed here.
            fragments[1].refreshData(TimeUtil.String2Format(startDate, "yyyy-MM-dd", "yyyyMMdd"), TimeUtil.String2Format(endDate, "yyyy-MM-dd", "yyyyMMdd"));
        }
    }

    private void openDateDialog(String date) {
        // The dialog receives the button's current text as its starting date.
        DateChooseDialog customDatePickDialog = DateChooseDialog.newInstance(date, 2015);
        customDatePickDialog.setOnSureClickListener(this);
        customDatePickDialog.show(getSupportFragmentManager(), "dateDialog");
    }
}
