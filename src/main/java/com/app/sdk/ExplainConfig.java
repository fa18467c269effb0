package com.app.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Explanations shown before a permission request: permission → {"permissionName",
 * "permissionExplain"}. Empty unless the app puts entries in.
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
}
