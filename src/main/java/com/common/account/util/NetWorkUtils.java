/*
 * Reads the SIM operator name from the telephony service.
 */
package com.common.account.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 运营商信息
 */
public class NetWorkUtils {

    /**
     * The SIM operator's name, "" without a SIM.
     */
    public static String getOperators(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service is treated like a missing name and also gives "".
        return manager == null || manager.getSimOperatorName() == null ? "" : manager.getSimOperatorName();
    }
}
