/*
 * Extends the login screen. When it closes without interception, it stores the IM account id and
 * token, logs into IM, records an analytics event with the current time and device flag, and
 * refreshes assets.
 */
package com.melvezo.maojiuhui.view.activity.user;

import android.content.Intent;

import com.melvezo.maojiuhui.common.CustomUserManager;
import com.melvezo.maojiuhui.util.EventUtil;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.activity.user.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class CustomLoginActivity extends LoginActivity{

    @Override
    public void close(boolean isInterceptor) {
        super.close(isInterceptor);
        if (!isInterceptor){
            // The account and token are saved before loginIM is called.
            CustomUserManager.sharedInstance().saveIMAccidAndToken();
            CustomUserManager.sharedInstance().loginIM();

            String startTime = Long.toString(TimeUtil.getNow());
            Map<String,String> param = new HashMap<String, String>();
            param.put("startTime",startTime);
            param.put("deviceId",EventUtil.getDeviceFlag());
            EventUtil.onEventCompat(this,"Service","3034",param);
            AssetsManager.getInstance().refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 10002 triggers a user info refresh, which
        // reports to LoginUserInfoCallback.
        if(10002 == requestCode && RESULT_OK == resultCode){
            UserManager.sharedInstance().refreshUserInfo(new LoginUserInfoCallback(this));
        }
    }
}
