/*
 * Handles the choice in the server-host popup by the item's type. Type 0 writes the production
 * HTTP and HTTPS hosts from string resources into the screen's two fields, and type 1 writes the
 * staging ones. Any other type changes nothing, and the web host field is never touched. Nothing
 * is stored here; the fields only take effect when the save listener runs.
 */
package com.lorravex.zl.view.activity.account;

import android.app.Activity;
import android.view.View;

import com.lorravex.zl.R;
import com.lorravex.zl.components.popwindow.CommonPopWindow;
import com.lorravex.zl.model.data.PopWindowBean;

import java.util.List;

/**
 * Environment menu of the server-host setting: the production or the test environment fills in
 * its API hosts; the web host stays as it is.
 */
class HttpSwitchPopup extends CommonPopWindow {

    /**
     * Compared against PopWindowBean.getType, so a menu item must carry one of these numbers for
     * its choice to fill the fields.
     */
    private static final int PROD_ENV = 0;
    private static final int TEST_ENV = 1;

    private final ServerUrlSettingActivity settingActivity;

    HttpSwitchPopup(ServerUrlSettingActivity settingActivity, Activity activity, View anchorView, int gravity,
                    List<PopWindowBean> items, int titleColor, float titleSize, int titleGravity) {
        super(activity, anchorView, gravity, items, titleColor, titleSize, titleGravity);
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClickListener(PopWindowBean bean) {
        if (bean.getType() == PROD_ENV) {
            settingActivity.etHttpUrl.setText(settingActivity.getString(R.string.lorravex_production_http_url));
            settingActivity.etHttpsUrl.setText(settingActivity.getString(R.string.lorravex_production_https_url));
        } else if (bean.getType() == TEST_ENV) {
            settingActivity.etHttpUrl.setText(settingActivity.getString(R.string.lorravex_staging_http_url));
            settingActivity.etHttpsUrl.setText(settingActivity.getString(R.string.lorravex_staging_https_url));
        }
    }
}
