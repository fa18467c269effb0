/*
 * Keeps app-wide routing state, namely the current and last Page plus the interceptor and task
 * handler, behind a shared instance. Other code records pages through setCurrentPage and
 * setLastPage. startActivity, goBack and resume act on the current page's parent when it has one,
 * or else on the page itself, and do nothing while no current page is set. String and single-pair
 * overloads turn their input into a parameter map first, while init and dispatch hand off to
 * RouteDispatcher.
 */
package com.app.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solneria.router.core.InterceptorState;
import com.solneria.router.task.ActivityTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Router {
    private static final String TAG = "RouteManager";
    /**
     * Shared instance returned by getInstance; the constructor is public, so other instances keep
     * separate state.
     */
    private static final Router INSTANCE = new Router();

    private RouteInterceptor interceptor;
    private TaskHandler task;
    private Page lastPage;
    private Page currentPage;

    /**
     * These defaults stay until init supplies non-null replacements.
     */
    public Router() {
        interceptor = new DefaultInterceptor();
        task = new ActivityTask();
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        // Passes a one-entry map whose key and value are both empty strings.
        start(context, "", "");
    }

    public RouteContextBuilder route(Uri uri) {
        return new RouteContextBuilder().fromUri(uri);
    }

    public RouteContextBuilder route(String uri) {
        // A null string becomes a null Uri passed on to fromUri.
        return route(uri == null ? null : Uri.parse(uri));
    }

    public RouteInterceptor getInterceptor() {
        return interceptor;
    }

    public Page getCurrentPage() {
        return currentPage;
    }

    public String getUriFromIntent(Activity activity) {
        if (activity == null) {
            return "";
        }
        Intent intent = activity.getIntent();
        // An activity without the -uri-key- extra yields an empty string, as does a null activity.
        if (intent.hasExtra("-uri-key-")) {
            return intent.getStringExtra("-uri-key-");
        }
        return "";
    }

    public Page getLastPage() {
        return lastPage;
    }

    public TaskHandler getTask() {
        return task;
    }

    public void start(Context context, String tags) throws JSONException {
        // tags must be JSON object text; an empty or malformed string throws JSONException before
        // anything starts.
        JSONObject obj = new JSONObject(tags);
        startActivity(context, ParamUtils.fromJson(obj));
    }

    public void start(Context context, String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        startActivity(context, params);
    }

    public void startActivity(Context context, Map<String, Object> params) {
        if (currentPage == null) {
            return;
        }
        // Only one level is climbed: a page with a parent is replaced by that parent, never by a
        // grandparent.
        Page currentPage = this.currentPage.getParent() == null
                ? this.currentPage
                : this.currentPage.getParent();

        // Targets that are not an Activity are skipped without error.
        if (currentPage.getTarget() instanceof Activity) {
            Activity activity = (Activity) currentPage.getTarget();
            // The intent names the target's class, not the instance.
            Intent intent = new Intent(context, activity.getClass());
            Bundle bundle = new Bundle();
            if (params != null && !params.isEmpty()) {
                for (String key : params.keySet()) {
                    bundle.putAll(ParamUtils.toBundle(bundle, key, params.get(key)));
                }
            }
            intent.putExtras(bundle);
            // With CLEAR_TOP and SINGLE_TOP, activities above an existing instance of that class
            // are finished and that instance receives the new extras instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    public void goBack() {
        Page currentPage = this.currentPage;
        if (currentPage == null) {
            return;
        }
        if (currentPage.getParent() != null) {
            currentPage.getParent().goBack();
        } else {
            currentPage.goBack();
        }
    }

    /**
     * A null interceptor or task keeps the current one; registration with RouteDispatcher runs
     * either way.
     */
    public void init(String packageName, RouteInterceptor interceptor, TaskHandler task) throws JSONException, ClassNotFoundException {
        if (interceptor != null) {
            this.interceptor = interceptor;
        }
        if (task != null) {
            this.task = task;
        }
        RouteDispatcher.getInstance().register(packageName);
    }

    public void resume(InterceptorState state) {
        // As with start(Context), this sends a one-entry map with an empty key and value.
        resume(state, "", "");
    }

    public void resume(InterceptorState state, String tags) throws JSONException {
        JSONObject obj = new JSONObject(tags);
        resume(state, ParamUtils.fromJson(obj));
    }

    public void resume(InterceptorState state, Map<String, Object> params) {
        Page currentPage = this.currentPage;
        if (currentPage == null) {
            return;
        }

        // Uses the same parent-first choice as goBack and startActivity.
        if (currentPage.getParent() != null) {
            currentPage.getParent().resume(state, params);
        } else {
            currentPage.resume(state, params);
        }
    }

    public void resume(InterceptorState state, String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        resume(state, params);
    }

    public void setCurrentPage(Page page) {
        this.currentPage = page;
    }

    public void dispatch(String route) throws JSONException, ClassNotFoundException {
        RouteDispatcher.getInstance().dispatch(route);
    }

    public void setLastPage(Page page) {
        this.lastPage = page;
    }
}
