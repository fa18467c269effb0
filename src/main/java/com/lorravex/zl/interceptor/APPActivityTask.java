/*
 * Route task that starts the target Activity and chooses its entry animation from the route
 * parameters. execute binds the context, route context and request, then runs initTaskData.
 * initTaskData marks the request isInBottom when the isInterceptor flag is true and
 * RouteUtil.isFirstVerfy holds. execute then starts the Intent and calls assembleAnim, which reads
 * that mark. The callback's onSuccess runs only after an Activity start; each early return skips
 * it.
 */
package com.lorravex.zl.interceptor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.solneria.router.core.RouteContext;
import com.solneria.router.core.RouteResponse;
import com.solneria.router.task.ActivityTask;
import com.lorravex.zl.R;
import com.lorravex.zl.common.RouteUtil;

/**
 * 自定义ActivityTask
 */

public class APPActivityTask extends ActivityTask {
    private static final String TAG = "APPActivityTask";

    /**
     * 初始化任务数据
     */
    @Override
    protected boolean initTaskData() {
        super.initTaskData();

        //拦截器任务且首次验证时,页面从底部弹出
        if (routeRequest.getParams().containsKey("isInterceptor")) {
            // The cast unboxes the stored value, so it must be a Boolean; a null or any other type
            // throws here.
            boolean isInterceptor = (boolean) routeRequest.getParams().get("isInterceptor");
            if (isInterceptor && RouteUtil.isFirstVerfy(routeContext)) {
                // Sets the marker that assembleAnim reads to choose the bottom slide-in animation.
                routeRequest.getParams().put("isInBottom", true);
            }
        }
        return true;
    }

    @Override
    public void execute(RouteContext routeContext) {
        this.context = routeContext.getContext();
        // These fields must be assigned before initTaskData, because that method reads
        // routeRequest and routeContext.
        this.routeContext = routeContext;
        this.routeRequest = routeContext.getRouteRequest();

        if (!initTaskData()) {
            return;
        }

        // The start calls below need an Activity; any other context ends the task without calling
        // the callback.
        if (!(context instanceof Activity)) {
            return;
        }

        Intent intent = assembleFlagsIntent();
        if (intent == null) {
            return;
        }

        // A request code of zero or more asks for a result: code 0 goes through
        // startActivityForResult, while -1 takes the plain startActivity branch.
        if (routeRequest.getRequestCode() >= 0) {
            ActivityCompat.startActivityForResult((Activity) context, intent, routeRequest.getRequestCode(), null);
        } else {
            ActivityCompat.startActivity((Activity) context, intent, null);
        }
        // Runs after the start call, because overridePendingTransition applies to the transition
        // that has just begun.
        assembleAnim();

        //设置返回
        response = new RouteResponse(200, routeRequest.getUrl() + "to success", routeContext);
        routeRequest.getCallback().onSuccess(response);
    }

    @Override
    protected void assembleAnim() {
        try {
            if (routeRequest.getParams().containsKey("isInBottom")) {
                boolean isInBottom = (boolean) routeRequest.getParams().get("isInBottom");
                if (isInBottom) {
                    ((Activity) context).overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
                } else {
                    super.assembleAnim();
                }
            } else {
                super.assembleAnim();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.assembleAnim();
        }
    }
}
