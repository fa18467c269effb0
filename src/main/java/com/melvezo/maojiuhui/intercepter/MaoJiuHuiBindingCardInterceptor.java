/*
 * Adds analytics events to the binding-card interceptor. verify logs a "3038" Service event, after
 * the parent check, with the server time as startTime. Cancel and completion each log a "4038"
 * close event with a fresh server time. Completion also logs "3039" with no parameters.
 */
package com.melvezo.maojiuhui.intercepter;

import com.common.account.MyApplication;
import com.melvezo.maojiuhui.util.EventUtil;
import com.solneria.router.core.InterceptorState;
import com.lorravex.zl.interceptor.BindingCardInterceptor;
import com.lorravex.zl.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class MaoJiuHuiBindingCardInterceptor extends BindingCardInterceptor {

    public MaoJiuHuiBindingCardInterceptor(Map<String, Object> params) {
        super(params);
    }

    @Override
    protected void verify() {
        super.verify();
        // The timestamp is taken after super.verify returns, so it records the time the parent
        // check finished.
        String startTime = Long.toString(TimeUtil.getServerTime());
        final Map<String, String> map = new HashMap<>();
        map.put("startTime", startTime);
        EventUtil.onEventCompat(MyApplication.getInstance(), "Service", "3038", map);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        onClose();
    }

    private void onClose() {
        final Map<String, String> map = new HashMap<>();
        map.put("startTime", Long.toString(TimeUtil.getServerTime()));
        EventUtil.onEventCompat(MyApplication.getInstance(), "Service", "4038", map);
    }

    @Override
    public void onComplete(InterceptorState state) {
        super.onComplete(state);
        // onClose runs before the 3039 event, so a completed flow logs 4038 ahead of 3039.
        onClose();
        EventUtil.onEventCompat(MyApplication.getInstance(), "Service", "3039");
    }

}
