/*
 * Points the Sophix stub application at MaoJiuHuiApplication as the real application, through the
 * annotated nested class.
 */
package com.melvezo.maojiuhui;

import android.support.annotation.Keep;

import com.common.account.SophixStubApplication;
import com.taobao.sophix.SophixEntry;

public class MySophixStubApplication extends SophixStubApplication {

    @SophixEntry(MaoJiuHuiApplication.class)
    @Keep
    static class RealApplicationStub {
    }
}
