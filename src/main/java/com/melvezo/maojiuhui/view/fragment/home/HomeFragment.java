/*
 * Home screen fragment that shows a banner, a rolling bulletin bar, shortcut tiles, two
 * recommended-product cards and a two-tab pager of transfer lists. Setup in initEventAndData asks
 * the presenter for cached and fresh data and builds the tabs. The presenter answers through the
 * HomeContract.View callbacks renderBanner, renderBulletin, renderRecommend and refreshComplete,
 * which fill the views bound by HomeFragment_ViewBinding. The titles, transferTypes and fragments
 * arrays are parallel and shared between initTranferTabData, which fills them, and setTabCommon,
 * which reads them, so they must be filled first.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.route.AppRouteURL;
import com.melvezo.maojiuhui.model.AdvertiseListVO;
import com.melvezo.maojiuhui.model.data.BulletinItemVO;
import com.melvezo.maojiuhui.model.data.product.HomeRecommendVO;
import com.melvezo.maojiuhui.presenter.contract.HomeContract;
import com.melvezo.maojiuhui.presenter.product.HomePresenter;
import com.melvezo.maojiuhui.view.HomeTitleBar;
import com.melvezo.maojiuhui.view.VerticalRollTextView;
import com.melvezo.maojiuhui.view.activity.im.SendQualificationChooseFriendActivity;
import com.melvezo.maojiuhui.view.activity.product.OldWineListActivity;
import com.melvezo.maojiuhui.view.banner.AutoScrollLoopViewPager;
import com.melvezo.maojiuhui.view.banner.AutoSlideBanner;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solneria.router.core.RouteManager;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.base.BaseFragment;
import com.lorravex.zl.base.BaseFragmentPagerAdapter;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.util.MobclickAgentUtil;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.RichTextFactory;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.activity.payment.SweepPaymentActivity;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.header.MaterialHeader;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {

    @BindView(R.id.img_why)
    ImageView imgWhy;

    @BindView(R.id.iv_left_arrow)
    ImageView ivLeftArrow;
    @BindView(R.id.tv_bulletin_tips)
    VerticalRollTextView tvBulletinTips;
    @BindView(R.id.iv_bulletin_tips)
    ImageView ivBulletinTips;
    @BindView(R.id.rl_bulletin)
    RelativeLayout rlBulletin;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_scan_title)
    TextView tvScanTitle;
    @BindView(R.id.ll_scan_container)
    LinearLayout llScanContainer;
    @BindView(R.id.iv_paycode)
    ImageView ivPaycode;
    @BindView(R.id.tv_paycode_title)
    TextView tvPaycodeTitle;
    @BindView(R.id.ll_paycode_container)
    LinearLayout llPaycodeContainer;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.title_bar_home)
    HomeTitleBar titleBarHome;
    @BindView(R.id.header)
    MaterialHeader header;
    @BindView(R.id.picslooper)
    AutoScrollLoopViewPager picslooper;
    @BindView(R.id.fl_banner)
    RelativeLayout flBanner;
    @BindView(R.id.asb_banner)
    AutoSlideBanner asbBanner;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;
    @BindView(R.id.ll_rigth_title)
    LinearLayout llRigthTitle;
    @BindView(R.id.rl_item)
    LinearLayout rlItem;
    @BindView(R.id.ll_recommend_container)
    LinearLayout llRecommendContainer;
    @BindView(R.id.tv_transfer_title)
    TextView tvTransferTitle;
    @BindView(R.id.tab_common)
    MagicIndicator tabCommon;
    @BindView(R.id.vp_common)
    ViewPager vpCommon;
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.smarkLayout)
    SmartRefreshLayout smarkLayout;
    @BindView(R.id.ll_root_container)
    LinearLayout llRootContainer;
    /**
     * Tab labels, indexed in step with transferTypes and fragments.
     */
    String[] titles;
    /**
     * Type code passed to each tab's HomeTransferFragment, matched to titles by index.
     */
    private int[] transferTypes;
    BaseFragment[] fragments;
    Unbinder unbinder2;

    /**
     * Attaches an empty Bundle, so the fragment carries no arguments.
     */
    public static HomeFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initEventAndData() {
        // Uses the presenter created in initInject; cached data is requested before the fresh
        // load, so the screen can show something before the network answers.
        presenter.loadCache();
        presenter.refreshOther();
        smarkLayout.setOnRefreshListener(new SmartRefreshListener(this));
        tvLeftTitle.setText("新酒发售");
        //设置banner比例
        asbBanner.setBannerSize(750, 320);
        // Must run before setTabCommon, which builds the adapter and indicator from the titles and
        // fragments arrays that this call fills.
        initTranferTabData();
        setTabCommon();
    }

    final void initTranferTabData() {
        // Both arrays hold two entries, so two tab fragments are created: index 0 gets type 3 and
        // index 1 gets type 4.
        titles = new String[]{"原仓酒", "鉴定酒"};
        transferTypes = new int[]{3, 4};
        fragments = new BaseFragment[titles.length];
        for (int i = 0; i < titles.length; i++) {
            fragments[i] = HomeTransferFragment.newInstance(transferTypes[i]);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initInject() {
        presenter = new HomePresenter();
    }

    /**
     * Called when loading finishes; stops the pull-to-refresh spinner and swaps the loading
     * placeholder for the real content.
     */
    @Override
    public void refreshComplete() {
        smarkLayout.finishRefresh();
        loadingLayout.showContent();
    }

    @Override
    public void renderBanner(AdvertiseListVO advertiseListVO) {
        // Only the advertisement list inside the wrapper is handed to the banner.
        asbBanner.setData(advertiseListVO.getData());
    }

    @Override
    public void renderRecommend(List<HomeRecommendVO> homeRecommendVOList) {
        // Old cards are cleared first so repeated refreshes do not stack duplicates; an empty list
        // leaves the container empty.
        llRecommendContainer.removeAllViews();
        if (!ListUtil.isEmpty(homeRecommendVOList)) {
            // Always builds exactly two cards. With a one-item list both cards show item 0 with
            // position 0, and with five items only items 0 and 1 are shown.
            for (int i = 0; i < 2; i++) {
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_home_recommend, llRecommendContainer, false);
                if (homeRecommendVOList.size() == 1) {
                    addRecommendView(view, homeRecommendVOList.get(0), 0);
                } else {
                    addRecommendView(view, homeRecommendVOList.get(i), i);
                }
            }
        }
    }

    @Override
    public void renderBulletin(final List<BulletinItemVO> bulletinItemVOList) {
        // The bar is made visible on each call, and the text views are cleared so titles from an
        // earlier call do not remain.
        rlBulletin.setVisibility(View.VISIBLE);
        tvBulletinTips.removeAllViews();
        // Each title stays for 3000 ms and the roll animation takes 1000 ms.
        tvBulletinTips.setStillTime(3000);
        tvBulletinTips.setAnimTime(1000L);
        ArrayList<String> titlesList = new ArrayList<>();
        // Titles are collected in list order, so a clicked index maps back to the same
        // BulletinItemVO in the list given to the click listener.
        for (BulletinItemVO item : bulletinItemVOList) {
            titlesList.add(item.getBulletinTitle());
        }
        tvBulletinTips.setTextList(titlesList);
        tvBulletinTips.setOnItemClickListener(new BulletinItemClickListener(this, bulletinItemVOList));
    }

    private void addRecommendView(View view, HomeRecommendVO homeRecommendVO, int position) {

        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_home_product_icon);
        TextView tvName = (TextView) view.findViewById(R.id.tv_home_product_name);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_product_price);

        Button btnBuy = (Button) view.findViewById(R.id.btn_product_buy);
        ImageLoaderManager.getInstance().showImage(homeRecommendVO.getFirstImage(), ivIcon, R.mipmap.ic_lbmrt);
        tvName.setText(homeRecommendVO.getName());
        TextView tvQualificationHint = (TextView) view.findViewById(R.id.tv_qualification_hint);
        TextView tvQualificationNum = (TextView) view.findViewById(R.id.tv_qualification_num);
        // Draws the qualification count in colour C9 followed by the unit character in colour C6.
        RichTextFactory.getBuilder(view.getContext())
                .append("" + homeRecommendVO.getQualificationNum())
                .setForegroundColor(view.getContext().getResources().getColor(R.color.C9))
                .append("瓶")
                .setForegroundColor(view.getContext().getResources().getColor(R.color.C6))
                .into(tvQualificationNum);

        // The VIP level image is set only for a logged-in user whose icon is not -1; in every
        // other case that view is left as inflated.
        if (UserManager.sharedInstance().isLogin() && UserManager.sharedInstance().user != null
                && UserManager.sharedInstance().user.getVipIcon() != -1) {
            ImageView tvQualificationLevel = (ImageView) view.findViewById(R.id.tv_qualification_level);
            tvQualificationLevel.setImageResource(UserManager.sharedInstance().user.getVipIcon());
        }

        // Both views follow isRequirePermission, but the hint becomes INVISIBLE and keeps its
        // space while the count becomes GONE and frees its space.
        tvQualificationHint.setVisibility(homeRecommendVO.isRequirePermission() ? View.VISIBLE : View.INVISIBLE);
        tvQualificationNum.setVisibility(homeRecommendVO.isRequirePermission() ? View.VISIBLE : View.GONE);
        String oldPrice = homeRecommendVO.getPrice();
        // An empty price or the string "0" shows the "￥ -- " placeholder instead of a number.
        if (!StringUtil.isEmpty(oldPrice) && !"0".equals(oldPrice)) {
            String price = NumberUtil.formatFloat2(StringUtils.toDouble(oldPrice));
            // The formatted price is split at its decimal point so the integer part can be drawn
            // 1.5 times larger. For a formatted "12.50" the text is "￥", "12" enlarged, then
            // ".50".
            int index = price.indexOf(".");
            RichTextFactory.getBuilder(MyApplicationContext.context)
                    .append("￥")
                    .append(price.substring(0, index))
                    .setProportion(1.5f)
                    .append(price.substring(index, price.length()))
                    .into(tvPrice);
        } else {
            tvPrice.setText("￥ -- ");
        }
        // Image and buy-button listeners both receive the card position, which is 0 for both cards
        // when the list has one item.
        ivIcon.setOnClickListener(new RecommendImageClickListener(this, homeRecommendVO, position));
        btnBuy.setOnClickListener(new RecommendBuyClickListener(this, homeRecommendVO, position));
        // Zero width with weight 1 makes the two cards share the container width equally.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.weight = 1;
        view.setLayoutParams(layoutParams);
        llRecommendContainer.addView(view);
    }

    @OnClick(R.id.img_why)
    public void OnWhyClick(View v) {
        // Shows an explanation dialog with one dismiss button; the builder is passed to the
        // listener along with the fragment.
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setMessage(getString(R.string.home_zhiying_renzheng_tip))
                .setMessageGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
                .setFirstBtnText("知道了")
                .setFirstClickListener(new WhyDialogClickListener(this, builder))
                .creatDialog().show();
    }

    @OnClick(R.id.ll_scan_container)
    public void onScanClick(View v) {
        SendQualificationChooseFriendActivity.startAcitivity(getContext());
    }

    @OnClick(R.id.ll_paycode_container)
    public void onPayCodeClick(View v) {
        // Logs an analytics event before opening the payment screen.
        MobclickAgentUtil.onEvent(getContext(), "2005");
        SweepPaymentActivity.startActivity(getActivity());
    }

    @OnClick(R.id.ll_rigth_title)
    public void onMoreProductClick(View v) {
        MobclickAgentUtil.onEvent(getContext(), "2006");
        OldWineListActivity.startActivity(v.getContext());
    }

    /**
     * Opens the listed-transfer market (the wine warehouse) from a transfer list's footer.
     */
    public static void switchWineWarehouseTab() {
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed for the
        // route to start an activity from it.
        RouteManager.getInstance().build(AppRouteURL.productTransferListUrl)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .go(MyApplicationContext.context);
    }

    /**
     * Connects the ViewPager and the MagicIndicator tab strip; both read the titles and fragments
     * arrays, so those arrays must already be filled.
     */
    final void setTabCommon() {
        // Uses the child fragment manager because the tab pages are nested inside this fragment.
        BaseFragmentPagerAdapter baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), titles, fragments);
        vpCommon.setAdapter(baseFragmentPagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the tab titles across the full strip width.
        commonNavigator.setAdjustMode(true);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.C2));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.C6));
                simplePagerTitleView.setText(titles[index]);
                // Multi-line titles are allowed, with 25 dp padding on each side.
                simplePagerTitleView.setSingleLine(false);
                int padding = UIUtil.dip2px(context, 25);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                // getDimension already returns pixels, so the size is applied in px units to avoid
                // scaling it twice.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.F5));
                // Each title gets its own index so a tap can select the matching page.
                simplePagerTitleView.setOnClickListener(new TabTitleClickListener(HomeFragment.this, index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.C6));
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        tabCommon.setNavigator(commonNavigator);
        // Page swipes are reported back to the fragment so the indicator follows the pager.
        vpCommon.addOnPageChangeListener(new TabPageChangeListener(this));
    }
}
