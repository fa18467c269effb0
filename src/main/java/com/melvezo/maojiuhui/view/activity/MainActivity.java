package com.melvezo.maojiuhui.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.common.account.rn.RNCacheViewManager;
import com.common.account.util.RNFileUtil;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.route.AppRouteURL;
import com.melvezo.maojiuhui.view.activity.assets.AssetsFragment;
import com.melvezo.maojiuhui.view.activity.assets.RNAssetsFragment;
import com.melvezo.maojiuhui.view.fragment.home.HomeFragment;
import com.melvezo.maojiuhui.view.fragment.home.RNHomeFragment;
import com.lorravex.zl.base.SimpleActivity;
import com.solneria.router.core.RouteManager;

/**
 * The main screen (route "/"): the Home and Assets tabs. The tabs are React Native screens when a
 * bundle is installed, native screens otherwise. The Assets tab is opened through the route
 * "/assets", so its guards (login) run first; the route comes back here and selects that tab.
 */
public class MainActivity extends SimpleActivity {

    private static String rnKey = "";

    private Fragment homeFragment;
    private Fragment assetsFragment;
    private TextView tabHome;
    private TextView tabAssets;

    /**
     * Key of the React Native component the tabs start, taken from the route's "RNKey" parameter.
     */
    public static String getRNKey() {
        return rnKey;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initEventAndData() {
        if (getIntent().hasExtra("RNKey")) {
            rnKey = getIntent().getStringExtra("RNKey");
        }
        boolean rn = RNFileUtil.isRNBundeleExit();
        RNCacheViewManager.init(this);
        homeFragment = rn ? new RNHomeFragment() : HomeFragment.newInstance();
        assetsFragment = rn ? new RNAssetsFragment() : AssetsFragment.newInstance();
        tabHome = findViewById(R.id.tab_home);
        tabAssets = findViewById(R.id.tab_assets);
        tabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(homeFragment);
            }
        });
        tabAssets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteManager.getInstance().build(AppRouteURL.assetsUrl).go(MainActivity.this);
            }
        });
        selectTabOf(RouteManager.getInstance().getCurrentUrl(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTabOf(RouteManager.getInstance().getCurrentUrl(this));
    }

    private void selectTabOf(String url) {
        showTab(url.startsWith(AppRouteURL.assetsUrl) ? assetsFragment : homeFragment);
    }

    private void showTab(Fragment tab) {
        Fragment other = tab == homeFragment ? assetsFragment : homeFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // a tab is added when first shown, so it starts, and loads its data, while it can be seen
        if (!tab.isAdded()) {
            transaction.add(R.id.main_container, tab);
        }
        if (other.isAdded()) {
            transaction.hide(other);
        }
        transaction.show(tab).commitNow();
        tabHome.setSelected(tab == homeFragment);
        tabAssets.setSelected(tab == assetsFragment);
    }
}
