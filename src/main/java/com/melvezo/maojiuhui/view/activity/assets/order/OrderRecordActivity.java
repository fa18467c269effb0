/*
 * Shows trade records as three tabs: wine trades, listing management and consumption payments,
 * each backed by its own fragment. initSyncData fills titles and fragments index for index. Both
 * the title bar's back arrow and the system back button go to the assets route instead of simply
 * finishing.
 */
package com.melvezo.maojiuhui.view.activity.assets.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.solneria.router.core.RouteManager;
import com.lorravex.zl.base.BaseFragment;
import com.lorravex.zl.base.BaseTabLayoutActivity;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.fragment.ConsumeOrderRecordFragment;

/**
 * 交易记录
 */
public class OrderRecordActivity extends BaseTabLayoutActivity {
    @Override
    protected void initView() {
        barCommon.setTitle("交易记录");
        barCommon.setLeftClickListener(new DefaultTitleBar.BackClickListener(this) {
            @Override
            public void backAction() {
                toMainPage();
            }
        });
        vpCommon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 跳转到首页
     */
    final void toMainPage() {
        // With CLEAR_TOP plus SINGLE_TOP, Android finishes any activities stacked above an
        // existing instance of the target in the task and delivers the intent to that instance
        // rather than creating a new one.
        RouteManager.getInstance()
                .build("/assets")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .go(this);
    }

    @Override
    public void onBackPressedSupport() {
        toMainPage();
    }


    @Override
    protected void initSyncData() {
        super.initSyncData();
        titles = new String[]{"酒品交易", "挂牌管理", "消费支付"};
        // The array is sized from titles, so tab i shows fragments[i] under titles[i]; adding a
        // tab means adding to both arrays.
        fragments = new BaseFragment[titles.length];
        fragments[0] = WineOrderRecordFragment.getInstance();
        fragments[1] = TransferOrderRecordFragment.getInstance();
        fragments[2] = ConsumeOrderRecordFragment.getInstance();
    }

    @Override
    protected boolean isFixedNum() {
        return true;
    }

    public static void startActivity(Context context) {
        RouteManager.getInstance()
                .build("/assets/order-record-list")
                .withParams("flag","0")
                .go(context);
    }
}
