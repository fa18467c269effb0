// Stand-in for the Tencent TBS file reader: its engine can't be had. Starting the engine answers
// with the init action (7002) and a non-zero status, as when the engine is missing.
package com.tencent.tbs.reader;

import android.content.Context;

public class TbsFileInterfaceImpl {
    public static final int ACTION_INIT = 7002;
    public static final int STATUS_NO_ENGINE = -1;
    private static String licenseKey;

    public static void setLicenseKey(String key) {
        licenseKey = key;
    }

    public static void initEngineAsync(Context context, ITbsReaderCallback callback) {
        if (callback != null) {
            callback.onCallBackAction(ACTION_INIT, STATUS_NO_ENGINE, "file reader engine not available");
        }
    }
}
