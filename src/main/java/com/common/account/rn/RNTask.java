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

/**
 * Route task that starts a React activity; the "flag" parameter picks which activity.
 */
public class RNTask implements RouteTask{

    /**
     * An instance field, so it keeps its value between executions. It changes only when a "flag"
     * key is seen.
     */
    private boolean jumpRequested = false;

    @Override
    public void execute(final RouteContext context) {
        Intent cuttIntent = new Intent();
        Bundle bundle = new Bundle();

        // Task options are read first and params second. A "flag" in params therefore decides the
        // activity, and params overwrite keys of the same name.
        params(context, cuttIntent, context.getRouteRequest().getTaskOptions(), bundle);
        params(context, cuttIntent, context.getRouteRequest().getParams(), bundle);
        if (jumpRequested) {
            bundle.putString("RNType","jump");
        }
        cuttIntent.putExtras(bundle);

        context.getContext().startActivity(cuttIntent);
    }

    public void params(RouteContext context, Intent cuttIntent, Map<String, Object> params, Bundle bundle) {
        for (String key : params.keySet()) {
            if (StringUtil.isEqual("flag", key)) {
                // Compared as a string, so Integer 1 and "1" both select NewReactActivity.
                if(StringUtil.isEqual("1",params.get(key)+"")){
                    jumpRequested = false;
                    cuttIntent.setClass(context.getContext(), NewReactActivity.class);
                    // NewReactActivity opens in a new task. Any other flag reuses an existing
                    // MyReactActivity through SINGLE_TOP with CLEAR_TOP.
                    cuttIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }else {
                    jumpRequested = true;
                    cuttIntent.setClass(context.getContext(), MyReactActivity.class);
                    cuttIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
            bundle.putAll(Util.getBundle(bundle, key, params.get(key)));
        }
    }
}
