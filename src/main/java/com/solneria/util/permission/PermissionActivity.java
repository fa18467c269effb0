/*
 * Reads a permission array from the intent extra and looks up an explanation row for each
 * permission in the map that ExplainConfig returns. It shows those rows only when at least one
 * permission matched, then asks the system for every permission passed in. The one static listener
 * must be set before the activity starts; if it is missing, or the extra is missing, the activity
 * finishes at once. The system result goes to that listener, which is then cleared, so each
 * listener serves one request.
 */
package com.solneria.util.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.solneria.util.R;
import com.app.sdk.ExplainConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Transparent activity that shows the permission explanations and requests the permissions.
 */

@TargetApi(23)
@Keep
public final class PermissionActivity extends Activity {

    private static PermissionResultListener mPermissionListener;

    /**
     * Each row map must hold the "permissionName" and "permissionExplain" keys that the adapter
     * binds. The list stays null when either the explain map or the extra is missing.
     */
    private ArrayList<HashMap<String, String>> list;
    private String[] permissions;
    private Map appPermissionExplainMap;
    private ListView listView;
    private Button ok_btn, cancel_btn, back_btn;
    private TextView appExplain_text;

    public static final String KEY_INPUT_PERMISSIONS="KEY_INPUT_PERMISSIONS";

    private void initView() {
        listView = findViewById(R.id.listview);
        listView.setDivider(null);
        SimpleAdapter adapter;
        adapter = new SimpleAdapter(this, list,
                R.layout.layout_permission_explain_item,
                new String[]{"permissionName", "permissionExplain"},
                new int[]{R.id.per_name_text, R.id.per_exl_text});

        listView.setAdapter(adapter);

        // Slides the list 200 pixels down from above into place over 500 ms, and fillAfter keeps
        // it at the end position.
        TranslateAnimation ani = new TranslateAnimation(0f, 0f, -200, 0f);
        ani.setDuration(500);
        ani.setFillAfter(true);
        listView.setAnimation(ani);
    }

    public static void setPermissionListener(PermissionResultListener listener) {
        mPermissionListener = listener;
    }

    public interface PermissionResultListener {
        /**
         * @param permissions  用户选择的权限
         */
        void onResult(@NonNull String[] permissions, @NonNull int[] grantResults);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.permissions=getIntent().getStringArrayExtra(KEY_INPUT_PERMISSIONS);

        appPermissionExplainMap = ExplainConfig.getInstance().getExplainMap();
        if (appPermissionExplainMap != null && permissions != null) {
            list = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A permission with no explain entry gets no row but is still requested below.
                if (appPermissionExplainMap.containsKey(permissions[i])){
                    list.add((HashMap<String, String>) appPermissionExplainMap.get(permissions[i]));
                }
            }
        }
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // This assigns the flags instead of adding to them, so every earlier window flag is
        // replaced by FULLSCREEN alone.
        attrs.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // When no row matched, no content view is set, so only the system permission dialog is
        // shown.
        if (list != null && list.size() > 0) {
            setContentView(R.layout.layout_permission_explain);
            initView();
        }

        if (mPermissionListener != null && null != permissions) {
            // The request code 1 is not checked when the result comes back.
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (mPermissionListener != null) {
            mPermissionListener.onResult(permissions,grantResults);
        }
        // Clearing the listener means a later launch without a new setPermissionListener call
        // finishes at once.
        mPermissionListener = null;
        finish();
    }
}
