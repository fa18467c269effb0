/*
 * Callback that receives either a failure code with its message, or bank card info.
 */
package com.app.sdk;

import exocr.bankcard.EXBankCardInfo;

public interface IBankCardCallback {
    void fail(int code, String message);

    void success(EXBankCardInfo cardInfo);
}
