package com.bridelia.android_log_sdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地日志存储: errors under "ERROR_LOG", other events under "EVENT_LOG", each a JSON array in
 * preferences, so they outlive the process until an upload succeeds.
 */
public class LogCollectorStore {
    static final String ERROR_LOG = "ERROR_LOG";
    static final String EVENT_LOG = "EVENT_LOG";

    private final SharedPreferences preferences;
    /**
     * How many events of EVENT_LOG and of ERROR_LOG the running upload carries.
     */
    private int uploadCount;
    private int uploadErrorCount;
    /**
     * Whether an upload waits to run; it takes what waits when it starts, so one is enough.
     */
    private boolean uploadQueued;

    LogCollectorStore(Context context) {
        preferences = context.getSharedPreferences("log_collector", Context.MODE_PRIVATE);
    }

    private JSONArray read(String key) {
        try {
            return new JSONArray(preferences.getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Stores one event (JSON text) and gives the number of events waiting.
     */
    synchronized int addLog(boolean error, String event) {
        String key = error ? ERROR_LOG : EVENT_LOG;
        JSONArray logs = read(key);
        try {
            logs.put(new JSONObject(event));
        } catch (JSONException e) {
            return logs.length();
        }
        preferences.edit().putString(key, logs.toString()).commit();
        return logs.length() + read(error ? EVENT_LOG : ERROR_LOG).length();
    }

    /**
     * Marks an upload as waiting to run; false when one waits already.
     */
    synchronized boolean queueUpload() {
        boolean queue = !uploadQueued;
        uploadQueued = true;
        return queue;
    }

    /**
     * The waiting events as one JSON array text, errors first; null when none wait.
     */
    synchronized String takeUploadLogs() {
        uploadQueued = false;
        JSONArray all = read(ERROR_LOG);
        JSONArray events = read(EVENT_LOG);
        uploadCount = events.length();
        uploadErrorCount = all.length();
        for (int i = 0; i < events.length(); i++) {
            all.put(events.opt(i));
        }
        return all.length() == 0 ? null : all.toString();
    }

    /**
     * Drops the events of EVENT_LOG and of ERROR_LOG that the last upload carried.
     */
    public synchronized void removeUploadLog() {
        JSONArray events = read(EVENT_LOG);
        JSONArray rest = new JSONArray();
        for (int i = uploadCount; i < events.length(); i++) {
            rest.put(events.opt(i));
        }
        uploadCount = 0;
        preferences.edit().putString(EVENT_LOG, rest.toString()).commit();
        JSONArray errors = read(ERROR_LOG);
        rest = new JSONArray();
        for (int i = uploadErrorCount; i < errors.length(); i++) {
            rest.put(errors.opt(i));
        }
        uploadErrorCount = 0;
        preferences.edit().putString(ERROR_LOG, rest.toString()).commit();
    }

    public synchronized void removeLogByKey(String key) {
        preferences.edit().remove(key).commit();
    }
}
