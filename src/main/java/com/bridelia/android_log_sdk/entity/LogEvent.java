/*
 * Holds one log record and turns it into a flat JSON string for upload. The constructor converts
 * the numeric level into its lowercase name. toJsonStr writes message, timestamp, level and name
 * under short keys, spreads extras at the top level and nests args under arg.
 */
package com.bridelia.android_log_sdk.entity;

import android.util.Log;

import com.bridelia.android_log_sdk.LogCollectorManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event类
 * 此类主要包装Java Log数据.
 */
public class LogEvent {
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_TIMESTAMP = "t";
    public static final String KEY_LEVEL = "l";
    public static final String KEY_NAME = "n";
    public static final String KEY_ARG = "arg";

    public static final int LEVEL_ERROR = 0;
    public static final int LEVEL_WARN = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_DEBUG = 3;

    public static final String LEVEL_ERROR_NAME = "error";
    public static final String LEVEL_WARN_NAME = "warn";
    public static final String LEVEL_INFO_NAME = "info";
    public static final String LEVEL_DEBUG_NAME = "debug";

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String message;
    public long timeStamp;
    public String level;
    public String name;
    public Map<String, String> extras;
    public Map<String, String> args;

    /**
     * Leaves every field at its default, so level and name stay null until assigned.
     */
    public LogEvent() {
    }

    public LogEvent(String message,
                    long timeStamp,
                    Map<String, String> extras,
                    int level,
                    String name,
                    Map<String, String> args){
        super();

        this.message = message;
        this.timeStamp = timeStamp;
        // Any value other than 1, 2 or 3, e.g. 7 or -1, falls through to the error name, just like
        // LEVEL_ERROR.
        if (LogEvent.LEVEL_DEBUG == level){
            this.level = LogEvent.LEVEL_DEBUG_NAME;
        } else if (LogEvent.LEVEL_INFO == level){
            this.level = LogEvent.LEVEL_INFO_NAME;
        } else if (LogEvent.LEVEL_WARN == level){
            this.level = LogEvent.LEVEL_WARN_NAME;
        } else {
            this.level = LogEvent.LEVEL_ERROR_NAME;
        }
        this.extras = extras;
        this.args = args;
        this.name = name;
    }

    /**
     * Extras are written after the fixed keys, so an extra named message, t, l or n replaces that
     * value. A null message, level or name leaves its key out, because JSONObject.put with null
     * removes the mapping. A non-null but empty args map still yields an empty arg object. A
     * JSONException stops writing and returns what was added so far.
     */
    public String toJsonStr() {
        JSONObject jsonObject = new JSONObject();
        try {
            // These literals equal the KEY_ constants above; change both together.
            jsonObject.put("message", this.message);
            jsonObject.put("t", this.timeStamp);
            jsonObject.put("l", this.level);
            jsonObject.put("n", this.name);
            if (this.extras != null && !this.extras.isEmpty()) {
                for (String key: this.extras.keySet()){
                    jsonObject.put(key, this.extras.get(key));
                }
            }
            if (this.args != null){
                jsonObject.put("arg",new JSONObject(args));
            }
        } catch (JSONException e) {
            if (LogCollectorManager.sharedInstance().isDebugMode()) {
                Log.w(LogCollectorManager.TAG, "Got exception converting an Event to JSON", e);
            }
        }
        return jsonObject.toString();
    }
}
