/*
 * Activity base that sends a PAGE_SHOW record on each resume and a PAGE_HIDE record on each pause
 * to the shared log collector, with the same pageParams map going out with both.
 */
package com.im.library.view;

import androidx.fragment.app.FragmentActivity;

import com.bridelia.android_log_sdk.LogCategory;
import com.bridelia.android_log_sdk.LogCollectorManager;
import com.bridelia.android_log_sdk.LogPageType;

import java.util.HashMap;

/**
 * 图片选择与预览页面的基类: logs the page's showing and hiding with its pageParams.
 */
public class BaseNativeActivity extends FragmentActivity {
    protected HashMap<String, String> pageParams = new HashMap<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Any "name" a subclass puts in the map is replaced by the class's simple name before the
        // show record; other keys it adds go out unchanged with both records.
        pageParams.put("name", getClass().getSimpleName());
        LogCollectorManager.sharedInstance().recordInfo(LogCategory.PAGE, LogPageType.PAGE_SHOW.getValue(), pageParams);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogCollectorManager.sharedInstance().recordInfo(LogCategory.PAGE, LogPageType.PAGE_HIDE.getValue(), pageParams);
    }
}
