/*
 * Binds HomeFragment to its layout. The constructor looks up each view by id in the given root
 * view, casts it to the field's type and assigns it to the fragment, failing at once if a view is
 * missing or has the wrong type. Four of those views also get debounced click listeners that
 * forward to the fragment's @OnClick methods. unbind reverses this: it nulls every field, detaches
 * the four listeners and may be called only once after construction.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.view.HomeTitleBar;
import com.melvezo.maojiuhui.view.VerticalRollTextView;
import com.melvezo.maojiuhui.view.banner.AutoScrollLoopViewPager;
import com.melvezo.maojiuhui.view.banner.AutoSlideBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorravex.zl.view.header.MaterialHeader;

import ezy.ui.layout.LoadingLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses a null value here to reject a second
     * call.
     */
    private HomeFragment target;

    /**
     * The four clickable views are kept so unbind can remove their listeners.
     */
    private View imgWhyView;
    private View llScanContainerView;
    private View llPaycodeContainerView;
    private View llRigthTitleView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup: a missing view makes binding fail, and the description string names
        // the field and method in the error.
        view = Utils.findRequiredView(source, R.id.img_why, "field 'imgWhy' and method 'OnWhyClick'");
        target.imgWhy = Utils.castView(view, R.id.img_why, "field 'imgWhy'", ImageView.class);
        imgWhyView = view;
        // The debouncing listener filters rapid repeated taps, so a double tap does not open the
        // dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnWhyClick(p0);
            }
        });
        target.ivLeftArrow = Utils.findRequiredViewAsType(source, R.id.iv_left_arrow, "field 'ivLeftArrow'", ImageView.class);
        target.tvBulletinTips = Utils.findRequiredViewAsType(source, R.id.tv_bulletin_tips, "field 'tvBulletinTips'", VerticalRollTextView.class);
        target.ivBulletinTips = Utils.findRequiredViewAsType(source, R.id.iv_bulletin_tips, "field 'ivBulletinTips'", ImageView.class);
        target.rlBulletin = Utils.findRequiredViewAsType(source, R.id.rl_bulletin, "field 'rlBulletin'", RelativeLayout.class);
        target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
        target.tvScanTitle = Utils.findRequiredViewAsType(source, R.id.tv_scan_title, "field 'tvScanTitle'", TextView.class);
        // Same pattern as img_why: bind the field, keep the view for unbind, and forward debounced
        // clicks to onScanClick.
        view = Utils.findRequiredView(source, R.id.ll_scan_container, "field 'llScanContainer' and method 'onScanClick'");
        target.llScanContainer = Utils.castView(view, R.id.ll_scan_container, "field 'llScanContainer'", LinearLayout.class);
        llScanContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanClick(p0);
            }
        });
        target.ivPaycode = Utils.findRequiredViewAsType(source, R.id.iv_paycode, "field 'ivPaycode'", ImageView.class);
        target.tvPaycodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_paycode_title, "field 'tvPaycodeTitle'", TextView.class);
        // Bound like the scan container, forwarding clicks to onPayCodeClick.
        view = Utils.findRequiredView(source, R.id.ll_paycode_container, "field 'llPaycodeContainer' and method 'onPayCodeClick'");
        target.llPaycodeContainer = Utils.castView(view, R.id.ll_paycode_container, "field 'llPaycodeContainer'", LinearLayout.class);
        llPaycodeContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayCodeClick(p0);
            }
        });
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.titleBarHome = Utils.findRequiredViewAsType(source, R.id.title_bar_home, "field 'titleBarHome'", HomeTitleBar.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
        target.picslooper = Utils.findRequiredViewAsType(source, R.id.picslooper, "field 'picslooper'", AutoScrollLoopViewPager.class);
        target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", RelativeLayout.class);
        target.asbBanner = Utils.findRequiredViewAsType(source, R.id.asb_banner, "field 'asbBanner'", AutoSlideBanner.class);
        target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
        target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
        // The id and field spell "rigth" and must match the fragment's names exactly for the
        // binding to compile; clicks go to onMoreProductClick.
        view = Utils.findRequiredView(source, R.id.ll_rigth_title, "field 'llRigthTitle' and method 'onMoreProductClick'");
        target.llRigthTitle = Utils.castView(view, R.id.ll_rigth_title, "field 'llRigthTitle'", LinearLayout.class);
        llRigthTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreProductClick(p0);
            }
        });
        target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", LinearLayout.class);
        target.llRecommendContainer = Utils.findRequiredViewAsType(source, R.id.ll_recommend_container, "field 'llRecommendContainer'", LinearLayout.class);
        target.tvTransferTitle = Utils.findRequiredViewAsType(source, R.id.tv_transfer_title, "field 'tvTransferTitle'", TextView.class);
        target.tabCommon = Utils.findRequiredViewAsType(source, R.id.tab_common, "field 'tabCommon'", MagicIndicator.class);
        target.vpCommon = Utils.findRequiredViewAsType(source, R.id.vp_common, "field 'vpCommon'", ViewPager.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
        target.smarkLayout = Utils.findRequiredViewAsType(source, R.id.smarkLayout, "field 'smarkLayout'", SmartRefreshLayout.class);
        target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields are nulled, so a second unbind throws
        // IllegalStateException instead of running on a released fragment.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgWhy = null;
        target.ivLeftArrow = null;
        target.tvBulletinTips = null;
        target.ivBulletinTips = null;
        target.rlBulletin = null;
        target.ivScan = null;
        target.tvScanTitle = null;
        target.llScanContainer = null;
        target.ivPaycode = null;
        target.tvPaycodeTitle = null;
        target.llPaycodeContainer = null;
        target.llContainer = null;
        target.titleBarHome = null;
        target.header = null;
        target.picslooper = null;
        target.flBanner = null;
        target.asbBanner = null;
        target.tvLeftTitle = null;
        target.tvRightTitle = null;
        target.ivRightIcon = null;
        target.llRigthTitle = null;
        target.rlItem = null;
        target.llRecommendContainer = null;
        target.tvTransferTitle = null;
        target.tabCommon = null;
        target.vpCommon = null;
        target.loadingLayout = null;
        target.smarkLayout = null;
        target.llRootContainer = null;

        // The anonymous listeners capture the fragment, so they are removed to stop these views
        // from holding it after unbind.
        imgWhyView.setOnClickListener(null);
        imgWhyView = null;
        llScanContainerView.setOnClickListener(null);
        llScanContainerView = null;
        llPaycodeContainerView.setOnClickListener(null);
        llPaycodeContainerView = null;
        llRigthTitleView.setOnClickListener(null);
        llRigthTitleView = null;
    }

}
