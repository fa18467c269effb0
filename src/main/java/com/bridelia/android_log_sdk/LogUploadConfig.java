/*
 * Process-wide upload settings shared through a lazily created singleton; ConnectionChangeReceiver
 * reads the connection-check flag and the upload level from it. All flags start true and the level
 * starts at LogEvent.LEVEL_INFO.
 */
package com.bridelia.android_log_sdk;

import com.bridelia.android_log_sdk.entity.LogEvent;

public class LogUploadConfig {
    private static LogUploadConfig instance = null;

    /**
     * 应用启动时候立刻检测有没有本地日志没有发送完成
     */
    private boolean appStartCheck = true;

    /**
     * 是否在后台启动的时候也发送日志
     */
    private boolean doInBackgroundUpload = true;

    /**
     * 网络状态改变的时候是否检测有没有本地日志没有发送完成
     */
    private boolean connectionChangeCheck = true;

    /**
     * 碰到错误日志立刻上传
     */
    private boolean errorUploadRightNow = true;


    private int uploadLevel = LogEvent.LEVEL_INFO;

    private LogUploadConfig() {

    }

    /**
     * Creation is synchronized, but the getters and setters are not, so a value set on one thread
     * has no guaranteed visibility on another.
     */
    public static synchronized LogUploadConfig getInstance() {
        if (instance == null) {
            instance = new LogUploadConfig();
        }
        return instance;
    }

    public int getUploadLevel() {
        return uploadLevel;
    }

    /**
     * Only the exact lowercase names match; anything else, including null or "Warn", leaves the
     * current level unchanged, so setUploadLevel("Warn") keeps LEVEL_INFO.
     */
    public void setUploadLevel(String uploadLevel) {
        if ("error".equals(uploadLevel)) {
            this.uploadLevel = LogEvent.LEVEL_ERROR;
        } else if ("warn".equals(uploadLevel)) {
            this.uploadLevel = LogEvent.LEVEL_WARN;
        } else if ("info".equals(uploadLevel)) {
            this.uploadLevel = LogEvent.LEVEL_INFO;
        } else if ("debug".equals(uploadLevel)) {
            this.uploadLevel = LogEvent.LEVEL_DEBUG;
        }
    }

    public boolean isAppStartCheck() {
        return appStartCheck;
    }

    public void setAppStartCheck(boolean appStartCheck) {
        this.appStartCheck = appStartCheck;
    }

    public boolean isDoInBackgroundUpload() {
        return doInBackgroundUpload;
    }

    public void setDoInBackgroundUpload(boolean doInBackgroundUpload) {
        this.doInBackgroundUpload = doInBackgroundUpload;
    }

    public boolean isConnectionChangeCheck() {
        return connectionChangeCheck;
    }

    public void setConnectionChangeCheck(boolean connectionChangeCheck) {
        this.connectionChangeCheck = connectionChangeCheck;
    }

    public boolean isErrorUploadRightNow() {
        return errorUploadRightNow;
    }

    public void setErrorUploadRightNow(boolean errorUploadRightNow) {
        this.errorUploadRightNow = errorUploadRightNow;
    }
}
