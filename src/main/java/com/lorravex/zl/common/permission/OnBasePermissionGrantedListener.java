package com.lorravex.zl.common.permission;

import android.content.Context;

import com.lorravex.zl.util.ToastUtil;
import com.solneria.router.core.RouteManager;
import com.solneria.util.permission.PermissionManager;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A permission request of the SDK: onGranted runs once all are granted; otherwise the user is told
 * which permissions are missing, and a route guard (cancelRoute) drops the route it holds.
 */
public abstract class OnBasePermissionGrantedListener implements PermissionManager.PermissionCallback {

    private final Context context;
    private final boolean cancelRoute;

    public OnBasePermissionGrantedListener(Context context) {
        this(context, false);
    }

    public OnBasePermissionGrantedListener(Context context, boolean cancelRoute) {
        this.context = context;
        this.cancelRoute = cancelRoute;
    }

    public abstract void onGranted();

    @Override
    public void onNext() {
        onGranted();
    }

    @Override
    public void onFail(List<String> permissions) {
        refused(permissions);
    }

    @Override
    public void onRefuse(List<String> permissions) {
        refused(permissions);
    }

    private void refused(List<String> permissions) {
        Set<String> names = new LinkedHashSet<>();
        for (String permission : permissions) {
            names.add(PermissionManager.getPermissionName(permission));
        }
        ToastUtil.showShort(context, "请在设置中开启" + String.join("、", names) + "权限");
        if (cancelRoute) {
            RouteManager.getInstance().interceptCancel();
        }
    }
}
