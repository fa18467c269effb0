/*
 * Runnable that takes pending logs from LogCollectorStore, posts them with device info as form
 * parameters to the server, and removes them from the store only after a successful reply. Nothing
 * is sent when the store returns null or empty logs.
 */
package com.bridelia.android_log_sdk;

import android.content.Context;
import android.util.Log;

import com.bridelia.android_log_sdk.device.DeviceInfo;
import com.bridelia.android_log_sdk.http.HttpResponse;
import com.bridelia.android_log_sdk.utils.HttpUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class LogCollectorUpload implements Runnable {
    private final String serverUrl;
    private final LogCollectorStore logStore;
    private String logs;

    private Context context;

    LogCollectorUpload(Context context, LogCollectorStore store, String serverUrl) {
        this.context = context;
        this.serverUrl = serverUrl;
        this.logStore = store;
        // This sets a JVM-wide property, so it affects every HttpURLConnection in the process, and
        // only on API levels below FROYO.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    @Override
    public void run() {
        // Taken as it runs, after the upload before it has ended, so no two carry the same events.
        this.logs = logStore.takeUploadLogs();
        if (this.logs == null || this.logs.length() == 0) {
           return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceInfo", DeviceInfo.getDeviceInfo(context));
        params.put("logs", new String(this.logs.getBytes()));
        // The endpoint is serverUrl with "/app/save" appended as is, so a serverUrl ending in "/"
        // gives a double slash.
        HttpResponse response = HttpUtils.httpPost(this.serverUrl + "/app/save", params);
        // A null response ends the run with the logs still stored, so a later run sends them
        // again.
        if (response == null) {
            if (LogCollectorManager.sharedInstance().isDebugMode()) {
                Log.e(LogCollectorManager.TAG, "upload reponse is null");
            }
            return;
        }
        // The logs it carried are cleared only on HTTP 200 with body code 0. Any other status, code or
        // parse failure leaves them stored.
        if (response.getResponseCode() == HttpURLConnection.HTTP_OK) {
            if (LogCollectorManager.sharedInstance().isDebugMode()) {
                Log.e(LogCollectorManager.TAG, response.getResponseBody());
            }
            try {
                // A body whose top value is not an object fails the cast and is caught below.
                JSONObject jsonMap = (JSONObject) new JSONTokener(response.getResponseBody()).nextValue();
                int code = jsonMap.getInt("code");
                if (code == 0) {
                    logStore.removeUploadLog();
                } else if (LogCollectorManager.sharedInstance().isDebugMode()) {
                    Log.e(LogCollectorManager.TAG, jsonMap.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
