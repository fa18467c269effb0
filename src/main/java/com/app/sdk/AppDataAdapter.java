/*
 * Null-safe base for app data listeners: handleAppData ignores null data, passes the rest to
 * processAppData and swallows any exception that processAppData throws.
 */
package com.app.sdk;

import com.xinstall.model.XAppData;

public abstract class AppDataAdapter implements AppDataListener {

    @Override
    public void handleAppData(XAppData xAppData, AppDataStatus callback) {
        if (xAppData == null) {
            return;
        }
        // The status callback is never used here, so subclasses only see the data object.
        try {
            processAppData(xAppData);
        } catch (Exception e) {
            // 忽略子类处理时抛出的异常
        }
    }

    public void processAppData(XAppData xAppData) {
        // 默认空实现
    }

}
