package com.melvezo.maojiuhui.view.activity;

import android.content.Context;
import android.view.View;

import com.melvezo.maojiuhui.BuildConfig;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.route.AppRouteURL;
import com.lorravex.zl.base.SimpleActivity;
import com.solneria.router.core.RouteManager;

/**
 * The first-run guide (route "/guide"), shown once per guide version. Entering records the version
 * where ShowGuideInterceptor reads it ("first_pref", "guideVision") and goes on to the main screen.
 */
public class GuideActivity extends SimpleActivity {

    public static String guideVersion = BuildConfig.VERSION_NAME;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initEventAndData() {
        findViewById(R.id.btn_guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
                        .putString("guideVision", guideVersion).apply();
                RouteManager.getInstance().build(AppRouteURL.rootUrl).go(GuideActivity.this);
                finish();
            }
        });
    }
}
