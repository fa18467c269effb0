package com.lorravex.zl.view.activity.account;

import android.preference.PreferenceManager;
import android.view.View;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.util.ToastUtil;

/**
 * Saves the server-host setting: the three hosts go to the preferences the SDK reads at start
 * (API_APP_URL, APIS_APP_URL, WEB_APP_URL), the HTTP clients are rebuilt on them and the app goes
 * back to its main screen. An empty host is refused.
 */
class ServerUrlSaveClickListener implements View.OnClickListener {

    private final ServerUrlSettingActivity activity;

    ServerUrlSaveClickListener(ServerUrlSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String http = activity.etHttpUrl.getNoSpaceText();
        String https = activity.etHttpsUrl.getNoSpaceText();
        String web = activity.etWebUrl.getNoSpaceText();
        if (StringUtil.isEmpty(http) || StringUtil.isEmpty(https) || StringUtil.isEmpty(web)) {
            ToastUtil.showShort(activity, "请填写服务器地址");
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(RetrofitHelper.API_APP_URL_KEY, http)
                .putString(RetrofitHelper.APIS_APP_URL_KEY, https)
                .putString(RetrofitHelper.WEB_APP_URL_KEY, web)
                .apply();
        RetrofitHelper helper = RetrofitHelper.sharedInstance();
        helper.setHttpHost(http);
        helper.setHttpsHost(https);
        helper.setHttpWebHost(web);
        helper.init(activity.getApplicationContext());
        ToastUtil.showShort(activity, "设置成功");
        activity.gotoMain();
    }
}
