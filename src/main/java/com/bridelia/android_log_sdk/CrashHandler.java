/*
 * Process-wide uncaught-exception handler that turns a crash's stack trace and crash data into an
 * error record on LogCollectorManager, then hands the crash on or ends the process. init must run
 * first: it stores the Context used for crash data and saves the handler that was installed before
 * this one.
 */
package com.bridelia.android_log_sdk;

import android.content.Context;

import com.bridelia.android_log_sdk.entity.CrashDetails;
import com.bridelia.android_log_sdk.utils.ProcessUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    private Context context;

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler sharedInstance() {
        return CrashHandler.SingletonHolder.instance;
    }

    private CrashHandler() {
    }

    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Writer result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        String stacktrace = result.toString();
        // The process name is added after the crash data is built, so it overwrites any
        // "processName" entry already in the map.
        Map<String, String> crashDetails = CrashDetails.getCrashData(context, stacktrace);
        crashDetails.put("processName", ProcessUtil.getProcessName(context));
        LogCollectorManager logger = LogCollectorManager.sharedInstance();
        logger.recordError("crash", logger.getServerTime(), true, crashDetails);
        // A saved earlier handler is used only in the main process; other processes, or a main
        // process with no earlier handler, are killed directly after the error is recorded.
        if (ProcessUtil.isMainProcess(context) && defaultHandler != null) {
            //如果系统提供了默认的异常处理器，则交给系统去结束我们的程序，否则就由我们自己结束自己
            defaultHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private static class SingletonHolder {
        static final CrashHandler instance = new CrashHandler();
    }

}
