package com.app.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Per permission, the text that explains to the user why the app asks for it.
 */
public final class ExplainConfig {

    private static final ExplainConfig INSTANCE = new ExplainConfig();

    private final Map<String, String> explainMap = new HashMap<>();

    private ExplainConfig() {
    }

    public static ExplainConfig getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getExplainMap() {
        return explainMap;
    }
}
