/*
 * Router task that opens a React screen. It copies the route's task options and then its params
 * into one Bundle, picks the target activity from the flag key, and starts it. A flag of "1" opens
 * NewReactActivity in a new task; any other flag value opens MyReactActivity with single-top and
 * clear-top flags and marks the bundle with RNType "jump". With no flag key in either map, no
 * target class is set on the intent.
 */
package com.common.account.rn;

import android.content.Intent;
import android.os.Bundle;

import com.common.account.view.activity.MyReactActivity;
import com.common.account.view.activity.NewReactActivity;
import com.solneria.router.core.RouteContext;
import com.solneria.router.core.RouteTask;
import com.solneria.router.utils.Util;
import com.bridelia.utils.StringUtil;

import java.util.Map;

public class RNTask implements RouteTask{

    /**
     * Set by params while scanning, so when both maps carry flag, the params map's value decides.
     */
    private boolean jumpRequested = false;

    @Override
    public void execute(final RouteContext context) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // Params are copied after task options, so a key present in both ends up with the params
        // value.
        params(context, intent, context.getRouteRequest().getTaskOptions(), bundle);
        params(context, intent, context.getRouteRequest().getParams(), bundle);
        if (jumpRequested) {
            bundle.putString("RNType","jump");
        }
        intent.putExtras(bundle);

        context.getContext().startActivity(intent);
    }

    public void params(RouteContext context, Intent intent, Map<String, Object> params, Bundle bundle) {
        for (String key : params.keySet()) {
            if (StringUtil.isEqual("flag", key)) {
                // The value is compared as text: Integer 1 becomes "1" and matches, but Double 1.0
                // becomes "1.0" and takes the else branch.
                if(StringUtil.isEqual("1",params.get(key)+"")){
                    jumpRequested = false;
                    intent.setClass(context.getContext(), NewReactActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }else {
                    jumpRequested = true;
                    intent.setClass(context.getContext(), MyReactActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
            // Every entry, flag included, is also copied into the bundle through Util.getBundle.
            bundle.putAll(Util.getBundle(bundle, key, params.get(key)));
        }
    }
}
