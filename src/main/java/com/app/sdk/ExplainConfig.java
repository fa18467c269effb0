package com.app.sdk;

import com.solneria.util.permission.PermissionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Explanations shown before a permission request: permission → {"permissionName",
 * "permissionExplain"}. The app's Application puts one entry per permission it requests at start.
 */
public class ExplainConfig {
    private static final ExplainConfig instance = new ExplainConfig();
    private final Map<String, Map<String, String>> explainMap = new HashMap<>();

    public static ExplainConfig getInstance() {
        return instance;
    }

    public Map<String, Map<String, String>> getExplainMap() {
        return explainMap;
    }

    public ExplainConfig put(String permission, String explain) {
        HashMap<String, String> item = new HashMap<>();
        item.put("permissionName", PermissionManager.getPermissionName(permission) + "权限");
        item.put("permissionExplain", explain);
        explainMap.put(permission, item);
        return this;
    }
}
