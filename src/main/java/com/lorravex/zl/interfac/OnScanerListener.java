/*
 * Scan result listener: success gives a type and a ZXing Result, failure gives a type and a
 * message.
 */
package com.lorravex.zl.interfac;

import com.google.zxing.Result;

/**
 * Description 扫码回调
 */

public interface OnScanerListener {
    void onSuccess(String type, Result result);

    void onFail(String type, String message);
}
