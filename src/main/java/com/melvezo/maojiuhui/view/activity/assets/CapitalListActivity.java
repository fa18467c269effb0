/*
 * Lists capital movements in a ViewPager of CapitalListFragment pages that can be filtered by a
 * date range. initTab builds the pages, and initEventAndData hides the tab strip, wires the pager
 * and fills the start and end buttons. A date dialog writes its result into whichever button
 * opened it, as tracked by pickingStartDate. The search click converts both button texts and
 * passes the range to the fragment at currentTab. Only one tab, history, is configured, so every
 * range request goes to fragments[0].
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.date.DateChooseDialog;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.base.BaseFragmentPagerAdapter;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.DefaultTitleBar;

/**
 * 资金明细列表页
 */
public class CapitalListActivity extends BaseActivity implements DateChooseDialog.OnSureClickListener {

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

    private static final String[] tabTitles = {"历史"};
    /**
     * Indexed in parallel with tabTitles, and each value is passed to
     * CapitalListFragment.getInstance as its type. The value 2 selects that fragment's history
     * date range.
     */
    private static final int[] tabTypes = {2}; //1、今日 2、历史

    /**
     * Sized for one page. initTab fills it, and it must hold as many slots as tabTitles.
     */
    private CapitalListFragment[] fragments = new CapitalListFragment[]{null};

    private String startDate;
    private String endDate;

    @Override
    protected int getLayout() {
        return R.layout.activity_tab_list;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initEventAndData() {

        bar.setTitle("资金明细");
        bar.setLeftClickListener(new CapitalListBackClickListener(this));
        // Must run before the pager adapter is built, because initTab is what fills the fragments
        // array the adapter receives.
        initTab();
        // With a single page the strip is hidden, and the date row's margins are zeroed so it sits
        // flush under the title bar.
        tabList.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llDateChoose.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        llDateChoose.setLayoutParams(params);
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        vp.setAdapter(adapter);
        tabList.setupWithViewPager(vp);
        tabList.setTabsFromPagerAdapter(adapter);
        // currentTab is still 0 here, so the pager opens on the history page.
        vp.setCurrentItem(currentTab);
        vp.setOffscreenPageLimit(2);
        setDateView();
        vp.addOnPageChangeListener(new CapitalListPageChangeListener(this));
    }


    int currentTab = 0;

    /**
     * Set by the start or end button click before the dialog opens and read in onSureClick. One
     * dialog can therefore serve both buttons.
     */
    private boolean pickingStartDate = true;

    // 根据时间请求记录
    @OnClick(R.id.tv_search)
    public void onSearchDateList(View view) {
        // Button text is shown as yyyy-MM-dd but requests use yyyyMMdd. An empty result from
        // either conversion is treated as an invalid range and only shows a toast.
        String start = TimeUtil.String2Format(btnStart.getText().toString(), "yyyy-MM-dd", "yyyyMMdd");
        String end = TimeUtil.String2Format(btnEnd.getText().toString(), "yyyy-MM-dd", "yyyyMMdd");
        if (StringUtil.isEmpty(start) || StringUtil.isEmpty(end)) {
            showToast("请选择正确的日期区间");
        } else {
            startDate = start;
            endDate = end;
            // Only the visible page gets the new range. The stored startDate and endDate now hold
            // yyyyMMdd, while setDateView stores yyyy-MM-dd.
            fragments[currentTab].refreshData(start, end);
        }
    }

    @OnClick(R.id.btn_start)
    public void onStartDateBtn(View view) {
        pickingStartDate = true;
        openDateDialog(btnStart.getText().toString());
    }

    @OnClick(R.id.btn_end)
    public void onEndDateBtn(View view) {
        pickingStartDate = false;
        openDateDialog(btnEnd.getText().toString());
    }


    private void openDateDialog(String date) {
        // The selected button's current text is passed as the dialog's starting date.
        DateChooseDialog dialog = DateChooseDialog.newInstance(date, 2015);
        dialog.setOnSureClickListener(this);
        dialog.show(getSupportFragmentManager(), "dateDialog");
    }

    @Override
    public void onSureClick(String date) {
        if (pickingStartDate) {
            btnStart.setText(date);
        } else {
            btnEnd.setText(date);
        }
    }

    private void initTab() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabList.addTab(tabList.newTab().setText(tabTitles[i]));
            CapitalListFragment fragment = CapitalListFragment.getInstance(tabTypes[i]);
            fragments[i] = fragment;
        }
    }

    /**
     * 设置日期选择区域
     */
    final void setDateView() {
        llDateChoose.setVisibility(View.VISIBLE);
        // Seeds both buttons with an end of today and a start from TimeUtil.getTimeBeforeNow(6),
        // in display format. The fragment computes the same range itself for its first load.
        endDate = TimeUtil.getTimeFormat(TimeUtil.getNow(), "yyyy-MM-dd");
        startDate = TimeUtil.getTimeFormat(TimeUtil.getTimeBeforeNow(6), "yyyy-MM-dd");
        btnStart.setText(startDate);
        btnEnd.setText(endDate);
        // Requests a refresh only when currentTab equals 1. With currentTab at 0 after
        // initEventAndData, this branch is skipped on first display.
        if (1 == currentTab) {
            fragments[1].refreshData(TimeUtil.String2Format(startDate, "yyyy-MM-dd", "yyyyMMdd"), TimeUtil.String2Format(endDate, "yyyy-MM-dd", "yyyyMMdd"));
        }
    }
}
