/*
 * Builds a device id from fixed build constants, joined in one set order and passed to
 * MD5Utils.getMD5String.
 */
package com.bridelia.android_log_sdk.device;

import com.bridelia.utils.MD5Utils;

import android.os.Build;

/**
 * 设备标识: 由设备的不变信息生成, 同一台设备每次相同.
 */
public class DeviceUUIDFactory {

    public String getDeviceId() {
        return MD5Utils.getMD5String(Build.BRAND + Build.MODEL + Build.DEVICE + Build.BOARD + Build.HARDWARE
                + Build.SERIAL);
    }
}
