package com.app.sdk;

import android.content.Context;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.listener.IInitCallback;

import java.util.Map;

/**
 * Starts the face liveness SDK with this build's licence. The init parameters carry the licence id
 * and the licence file name under the keys the Application puts them in.
 */
public class LivenessManager {
    private static final LivenessManager instance = new LivenessManager();

    public static LivenessManager getInstance() {
        return instance;
    }

    /**
     * @param params the licence id and licence file name, as the map's first two values
     * @param config not used by this SDK version
     */
    public void init(Context context, Map<String, Object> params, Object config, IInitCallback callback) {
        String licenseId = "";
        String licenseFile = "";
        int i = 0;
        for (Object value : params.values()) {
            if (i == 0) {
                licenseId = String.valueOf(value);
            } else if (i == 1) {
                licenseFile = String.valueOf(value);
            }
            i++;
        }
        FaceSDKManager.getInstance().initialize(context, licenseId, licenseFile, callback);
    }
}
