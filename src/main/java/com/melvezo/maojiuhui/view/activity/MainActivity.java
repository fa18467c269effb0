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
import com.melvezo.maojiuhui.view.activity.assets.RNAssetsFragment;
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

    /** The native tabs, named by class, so the main screen builds without what they show. */
    private static final String NATIVE_HOME = "com.melvezo.maojiuhui.view.fragment.home.HomeFragment";
    private static final String NATIVE_ASSETS = "com.melvezo.maojiuhui.view.activity.assets.AssetsFragment";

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
        homeFragment = rn ? new RNHomeFragment() : nativeTab(NATIVE_HOME);
        assetsFragment = rn ? new RNAssetsFragment() : nativeTab(NATIVE_ASSETS);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_container, homeFragment)
                .add(R.id.main_container, assetsFragment)
                .hide(assetsFragment)
                .commit();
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

    /**
     * A native tab; a tab whose class is not in this build (see the README) shows an empty page.
     */
    private Fragment nativeTab(String name) {
        try {
            Class.forName(name);
            return Fragment.instantiate(this, name);
        } catch (ClassNotFoundException e) {
            return new Fragment();
        }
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
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(tab == homeFragment ? assetsFragment : homeFragment).show(tab).commit();
        tabHome.setSelected(tab == homeFragment);
        tabAssets.setSelected(tab == assetsFragment);
    }
}
