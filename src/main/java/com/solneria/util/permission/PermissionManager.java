/*
 * Sorts requested permissions into granted, refused earlier and still pending. For pending ones it
 * launches PermissionActivity with this instance's listener and reports back through a
 * PermissionCallback. A SharedPreferences file named after TAG records each permission that came
 * back ungranted. checkPermissionIsGranted combines that record with the rationale flag to tell a
 * lasting refusal from a first request. getInstance builds a new manager on every call, and
 * requestPermission stores its callback in that instance for the listener to read when the result
 * arrives.
 */
package com.solneria.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 权限管理：@1.保存了已经拒绝过的权限对象，避免再次弹出授权对话框。
 * @2.Android6.0前方法：onPermissionIsGranted.onNext()
 * @3.Android6.0且已经授权过直接回调方法：onPermissionIsGranted.onNext()
 */

@Keep
public class PermissionManager {

    private Context context;
    private static final String TAG = "PermissionManager";
    private SharedPreferences preferences;
    private PermissionCallback onPermissionIsGranted;

    public interface PermissionCallback {
        void onNext();

        void onFail(List<String> permissions);

        void onRefuse(List<String> permissions);
    }

    public static PermissionManager getInstance(Context context) {
        return new PermissionManager(context);
    }

    private PermissionManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    /**
     * Decides grant status by calling checkSelfPermission again for each name rather than reading
     * grantResults. Only the stored key's presence is used later, not its false value.
     */
    private PermissionActivity.PermissionResultListener permissionListener = new PermissionActivity.PermissionResultListener() {

        @Override
        public void onResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
            int length = grantResults.length;
            // An empty result array, as from an interrupted request, causes no callback at all.
            if (length > 0) {
                //被拒绝的权限
                List<String> refusePermission = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    //判断用户是否允许授权权限
                    boolean isGranted = permissionIsGranted(context, permissions[i]);
                    if (!isGranted) {
                        refusePermission.add(permissions[i]);
                        preferences.edit().putBoolean(permissions[i], false).apply();
                    }
                }
                if (onPermissionIsGranted != null) {
                    if (refusePermission.size() == 0) {
                        onPermissionIsGranted.onNext();
                    } else {
                        onPermissionIsGranted.onFail(refusePermission);
                    }
                }
            }
        }
    };

    /**
     * 检测指定权限是否获取
     * 未授予返回false，否则返回true
     */
    public static boolean permissionIsGranted(Context context, String permission) {
        // A null, empty or whitespace-only name counts as granted, so it is never requested.
        if (TextUtils.isEmpty(StringUtils.trim(permission)))
            return true;

        int result = ContextCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 1：权限已经授权
     * 0：权限未授权，之前拒绝过且不再提醒
     * -1：权限未授权，需要申请
     */
    public int checkPermissionIsGranted(Context context, String permission) {
        if (TextUtils.isEmpty(StringUtils.trim(permission))) {
            return 1;
        }
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return 1;
        } else {
            //之前拒绝过且系统不再显示申请理由时视为被拒绝
            if (preferences.contains(permission) && context instanceof Activity && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * 请求权限，结果通过callback回调
     */
    public void requestPermission(String[] permissions, PermissionCallback callback) {
        this.onPermissionIsGranted = callback;
        List<String> refusePermission = new ArrayList<>();
        List<String> requestPermission = new ArrayList<>();
        //6.0前直接回调成功
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onNext();
            }
            return;
        }
        //根据各个权限返回值对集合进行划分
        for (int i = 0; i < permissions.length; i++) {
            //返回1表示通过，返回0否定，返回-1待定
            switch (checkPermissionIsGranted(context, permissions[i])) {
                // Permissions that return 1 fall into default and are neither requested nor
                // reported.
                case -1:
                    requestPermission.add(permissions[i]);
                    break;
                case 0:
                    refusePermission.add(permissions[i]);
                    break;
                default:
                    break;
            }
        }
        //存在已被拒绝的权限时直接回调拒绝，不再请求
        if (refusePermission.size() > 0) {
            if (callback != null) {
                callback.onRefuse(refusePermission);
            }
            return;
        }
        if (requestPermission.size() > 0) {
            // Only pending permissions go into the extra. Example: CAMERA granted and RECORD_AUDIO
            // pending gives [RECORD_AUDIO].
            String[]requestPermissions=new String[requestPermission.size()];
            for (int i=0;i<requestPermissions.length;i++){
                requestPermissions[i]=requestPermission.get(i);
            }
            //待请求的权限列表
            PermissionActivity.setPermissionListener(permissionListener);
            // The listener must be set before this start, because the activity's onCreate finishes
            // at once when the static listener is null.
            Intent intent=new Intent(context,PermissionActivity.class);
            intent.putExtra(PermissionActivity.KEY_INPUT_PERMISSIONS,requestPermissions);
            // NEW_TASK is required when starting an activity from a non-Activity context such as
            // the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            //返回全部权限都已经授权回调成功
            if (callback != null) {
                callback.onNext();
            }
        }
    }

    /**
     * 获取权限对应文案
     */
    public static String getPermissionName(String permissionName) {

        // Related permissions share one label, and any name not listed falls through to the
        // generic label at the end.
        switch (permissionName) {
            case "android.permission.READ_PHONE_STATE":
            case "android.permission.READ_PHONE_NUMBERS":
                return "电话";
            case "android.permission.WRITE_EXTERNAL_STORAGE":
            case "android.permission.READ_EXTERNAL_STORAGE":
                return "存储";
            case "android.permission.RECORD_AUDIO":
                return "录音";

            case "android.permission.ACCESS_FINE_LOCATION":
            case "android.permission.ACCESS_COARSE_LOCATION":
                return "位置";

            case "android.permission.READ_CONTACTS":
                return "联系人";
            case "android.permission.CAMERA":
                return "相机";
            case "android.permission.READ_SMS":
                return "短信";
            case "android.permission.READ_CALENDAR":
            case "android.permission.WRITE_CALENDAR":
                return "日历";
            default:
                break;
        }
        return "相关";
    }
}
