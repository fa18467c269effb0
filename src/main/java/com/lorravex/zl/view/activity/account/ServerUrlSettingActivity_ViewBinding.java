/*
 * Binds ten views of ServerUrlSettingActivity to its fields and sends clicks on the switch button
 * to a ServerUrlSwitchClickListener. The save button is only bound to its field; its click handler
 * is set by the activity itself. unbind nulls the ten fields and detaches the switch listener, and
 * it may run only once.
 */
package com.lorravex.zl.view.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.ClearEditText;

/**
 * 用途：ServerUrlSettingActivity
 */

public class ServerUrlSettingActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; null after unbind, which marks the binding as cleared.
     */
    private ServerUrlSettingActivity target;

    /**
     * Holds the switch button so unbind can remove its listener after the field is nulled.
     */
    private View switchHttpView;

    @UiThread
    public ServerUrlSettingActivity_ViewBinding(ServerUrlSettingActivity target) {
        // Uses the window's decor view so lookups cover the whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServerUrlSettingActivity_ViewBinding(final ServerUrlSettingActivity target,
                                                View source) {
        this.target = target;
        // Each required lookup throws if the id is missing or the view has the wrong type, so the
        // screen fails at binding instead of later.
        target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
        target.abUserModifyDealPwd = Utils.findRequiredViewAsType(source, R.id.ab_user_modify_deal_pwd, "field 'abUserModifyDealPwd'", DefaultTitleBar.class);
        target.etPwdLicence = Utils.findRequiredViewAsType(source, R.id.et_pwd_licence, "field 'etPwdLicence'", ClearEditText.class);
        target.etHttpUrl = Utils.findRequiredViewAsType(source, R.id.et_http_url, "field 'etHttpUrl'", ClearEditText.class);
        target.etHttpsUrl = Utils.findRequiredViewAsType(source, R.id.et_https_url, "field 'etHttpsUrl'", ClearEditText.class);
        target.etWebUrl = Utils.findRequiredViewAsType(source, R.id.et_web_url, "field 'etWebUrl'", ClearEditText.class);
        // Looked up as a plain View so one instance fills the Button field and also takes the
        // listener.
        View view = Utils.findRequiredView(source, R.id.btn_switch_http, "field 'btnSwitchHttp' and method 'onSwitchHttpClick'");
        target.btnSwitchHttp = Utils.castView(view, R.id.btn_switch_http, "field 'btnSwitchHttp'", Button.class);
        switchHttpView = view;
        // The listener gets this binding and the activity, which links the button to the activity
        // until unbind.
        view.setOnClickListener(new ServerUrlSwitchClickListener(this, target));
        // Bound without a listener, because initEventAndData attaches the save handler.
        target.btnServerUrlSetting = Utils.findRequiredViewAsType(source, R.id.btn_server_url_setting, "field 'btnServerUrlSetting'", Button.class);
        target.svUserModifyDealPwd = Utils.findRequiredViewAsType(source, R.id.sv_user_modify_deal_pwd, "field 'svUserModifyDealPwd'", ScrollView.class);
        target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServerUrlSettingActivity target = this.target;
        // Throws on a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same ten fields the constructor set.
        target.linearLayoutFocus = null;
        target.abUserModifyDealPwd = null;
        target.etPwdLicence = null;
        target.etHttpUrl = null;
        target.etHttpsUrl = null;
        target.etWebUrl = null;
        target.btnSwitchHttp = null;
        target.btnServerUrlSetting = null;
        target.svUserModifyDealPwd = null;
        target.llRootView = null;

        // Only the switch button has a listener to remove.
        switchHttpView.setOnClickListener(null);
        switchHttpView = null;
    }
}
