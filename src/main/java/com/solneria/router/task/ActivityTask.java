/*
 * Starts an Android activity as a route's task. execute stores the context and request in fields,
 * initTaskData resolves the class named by the task options, and assembleFlagsIntent builds an
 * intent that carries the params as extras and the request's flags. How the activity is launched
 * depends on whether the context is an Activity. Success or a 404 failure goes to the request's
 * callback. Subclasses can override the three protected steps, which share state only through the
 * protected fields.
 */
package com.solneria.router.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solneria.router.core.RouteContext;
import com.solneria.router.core.RouteRequest;
import com.solneria.router.core.RouteResponse;
import com.solneria.router.core.RouteTask;
import com.solneria.router.utils.Util;

import java.util.Map;

/**
 * 默认路由任务: 打开路由任务参数 "activity" 所指的 Activity, 路由参数作为 extras.
 */
public class ActivityTask implements RouteTask {
    protected Context context;
    protected RouteContext routeContext;
    protected RouteRequest routeRequest;
    protected RouteResponse response;
    protected Class<?> activityClass;

    @Override
    public void execute(RouteContext routeContext) {
        // These are stored in fields before the helpers run, because initTaskData and
        // assembleFlagsIntent read them from the fields instead of taking arguments.
        this.context = routeContext.getContext();
        this.routeContext = routeContext;
        this.routeRequest = routeContext.getRouteRequest();
        if (!initTaskData()) {
            return;
        }
        Intent intent = assembleFlagsIntent();
        // A null intent ends the task with no callback sent from this method.
        if (intent == null) {
            return;
        }
        // A context that is not an Activity, such as the Application, cannot start an activity
        // without FLAG_ACTIVITY_NEW_TASK. On this path no result code or transition is used.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (routeRequest.getRequestCode() >= 0) {
            ((Activity) context).startActivityForResult(intent, routeRequest.getRequestCode());
            assembleAnim();
        } else {
            // A negative request code falls through to here and does a plain start with no result
            // expected.
            context.startActivity(intent);
            assembleAnim();
        }
        // Success is reported right after the start call returns; it does not wait for the
        // activity to appear.
        response = new RouteResponse(200, routeRequest.getUrl() + "to success", routeContext);
        routeRequest.getCallback().onSuccess(response);
    }

    /**
     * Finds the target activity; reports 404 to the route's callback when there is none.
     */
    protected boolean initTaskData() {
        Object name = routeRequest.getTaskOptions().get("activity");
        try {
            // String.valueOf turns a missing option into the text "null". No class has that name,
            // so a missing option takes the 404 branch.
            activityClass = Class.forName(String.valueOf(name));
            return true;
        } catch (ClassNotFoundException e) {
            activityClass = null;
            response = new RouteResponse(404, routeRequest.getUrl() + ": no activity " + name, routeContext);
            routeRequest.getCallback().onFail(response);
            return false;
        }
    }

    /**
     * The intent for the target with the route's params and flags; null without a target.
     */
    protected Intent assembleFlagsIntent() {
        if (activityClass == null) {
            return null;
        }
        Intent intent = new Intent(context, activityClass);
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : routeRequest.getParams().entrySet()) {
            // Util.getBundle stores each param under its own Bundle type, so a Map value becomes a
            // nested Bundle.
            Util.getBundle(bundle, entry.getKey(), entry.getValue());
        }
        intent.putExtras(bundle);
        // addFlags ORs the request's flags onto whatever flags the intent already has.
        intent.addFlags(routeRequest.getFlags());
        return intent;
    }

    /**
     * The request's animations, when it has any.
     */
    protected void assembleAnim() {
        // The system transition is overridden only when at least one id is non-zero; when both are
        // 0, the default animation stays.
        if (routeRequest.getEnterAnim() != 0 || routeRequest.getExitAnim() != 0) {
            ((Activity) context).overridePendingTransition(routeRequest.getEnterAnim(), routeRequest.getExitAnim());
        }
    }
}
