/*
 * Adapts the permission manager's callbacks to one abstract onGranted. onNext calls onGranted,
 * while onFail and onRefuse both show a short toast naming the missing permissions. A subclass
 * that wants its own refusal handling overrides onFail or onRefuse.
 */
package com.solneria.util.permission;

import android.content.Context;
import android.widget.Toast;

import java.util.List;

/**
 * 权限请求回调: onGranted once every permission is granted; a refusal tells the user which
 * permissions are missing unless the caller handles it itself.
 */
public abstract class OnBasePermissionGrantedListener implements PermissionManager.PermissionCallback {
    protected final Context context;

    public OnBasePermissionGrantedListener(Context context) {
        this.context = context;
    }

    public abstract void onGranted();

    @Override
    public void onNext() {
        onGranted();
    }

    @Override
    public void onFail(List<String> permissions) {
        showMissing(permissions);
    }

    @Override
    public void onRefuse(List<String> permissions) {
        showMissing(permissions);
    }

    private void showMissing(List<String> permissions) {
        StringBuilder names = new StringBuilder();
        for (String permission : permissions) {
            String name = PermissionManager.getPermissionName(permission);
            // Different permissions may map to the same display name, so a name already present is
            // not added again. indexOf matches substrings, so a name that appears inside an
            // earlier name is skipped as well.
            if (names.indexOf(name) < 0) {
                names.append(names.length() > 0 ? "、" : "").append(name);
            }
        }
        Toast.makeText(context, "未获得" + names + "权限", Toast.LENGTH_SHORT).show();
    }
}
