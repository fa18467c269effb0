// Stand-in for the Tencent TBS file reader SDK (not on Maven Central), a document rendering engine that
// can't be had here. The engine never becomes ready: it opens no file type and openFileReader fails.
package com.tencent.tbs.reader;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TbsFileInterfaceImpl {
    public static final int ERROR_NO_ENGINE = -1;
    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    public static void setLicenseKey(String key) {
    }

    /** Without an engine, initialisation never completes, so the callback is not called. */
    public static void initEngineAsync(Context context, ITbsReaderCallback callback) {
    }

    public static boolean canOpenFileExt(String ext) {
        return false;
    }

    public int openFileReader(Context context, Bundle bundle, ITbsReaderCallback callback, FrameLayout parent) {
        return ERROR_NO_ENGINE;
    }

    public void closeFileReader() {
    }
}
