package com.app.sdk;

import java.util.Map;

/** Progress over several downloads. */
public class ProgressUtils {
    /** The mean of the per-download percentages, 0 when there are none. */
    public static int average(Map<String, Integer> progressMap) {
        if (progressMap == null || progressMap.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (Integer progress : progressMap.values()) {
            sum += progress == null ? 0 : progress;
        }
        return sum / progressMap.size();
    }
}
