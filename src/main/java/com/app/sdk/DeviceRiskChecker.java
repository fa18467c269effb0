/*
 * Runs device risk checks against a Context held in a static field: an exact device-ID blacklist
 * match, a line-by-line scan of a file tied to the current process, and a background socket probe
 * of a fixed list of ports. Each finding puts keys into an info map and records it through
 * LogCollectorManager under logEventName. Some findings also call RiskHandler.handleRisk() and
 * change the returned status. Call init or setContext before collectRiskInfo or probeProxyAsync,
 * because both read the shared context. Every string, key and list is produced by
 * StringDecoder.decode.
 */
package com.app.sdk;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.text.TextUtils;

import com.learnium.RNDeviceInfo.JHDeviceManager;
import com.bridelia.android_log_sdk.LogCollectorManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class DeviceRiskChecker {

    /**
     * Event name passed to every recordInfo call in this class.
     */
    public static String logEventName =StringDecoder.decode(new byte[]{}, "");

    /**
     * Ports that probeProxyAsync tries in array order; each entry is turned into a number with
     * StringUtils.parsePort.
     */
    private static String[] probePorts = new String[]{StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")};

    /**
     * Substrings looked for in each trimmed line of the per-process file; the first one found in a
     * line is logged and triggers handleRisk.
     */
    private static String[] suspiciousProcessNames = new String[]{StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, "")};

    /**
     * Device IDs that matchesAny compares exactly, with String.equals, against the ID from
     * JHDeviceManager.getDeviceId.
     */
    private static String[] blacklistedDeviceIds = new String[]{StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")};

    /**
     * Shared by every static method and set only through init or setContext. When it is null,
     * collectRiskInfo returns right after the blacklist step.
     */
    private static Context context;


    public static String[] getProbePorts() {
        return probePorts;
    }

    /**
     * Runs the blacklist check and the file scan synchronously. The status starts at one decoded
     * value and is overwritten when the blacklist or a suspicious-name match fires. Matches in the
     * two path branches are only logged and leave the status unchanged.
     */
    public static String collectRiskInfo() {
        String status = StringDecoder.decode(new byte[]{}, "");
        Map<String, String> infoMap = new HashMap<>();
        // One map is reused for the whole call, so each later record also carries the entries put
        // by earlier findings unless their keys coincide.
        infoMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        // 检查设备ID黑名单
        String deviceId = JHDeviceManager.getDeviceId(context);

        // A blacklist hit logs, sets the status and calls handleRisk, but does not return, so the
        // file scan below still runs.
        if (matchesAny(deviceId, blacklistedDeviceIds)) {
            infoMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            LogCollectorManager.sharedInstance().recordInfo(logEventName, true, infoMap);
            status = StringDecoder.decode(new byte[]{}, "");
            RiskHandler.handleRisk();
        }
        String packageName = null;
        try {
            if (null==context)
                return status;
            // The package name is read back from PackageManager for this app. Both path branches
            // use it to skip lines that mention the app itself.
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 逐行检查与当前进程相关的文件
        int myPid = android.os.Process.myPid();
        // The path is a decoded prefix, then this process's PID, then a decoded suffix, so each
        // process reads its own file. A missing file ends the check with the current status.
        String auxilliaryFile = StringDecoder.decode(new byte[]{}, "") + myPid + StringDecoder.decode(new byte[]{}, "");
         File procDir = new File(auxilliaryFile);
         if (!procDir.exists()) {
             return status;
         }
         try {
             BufferedReader procReader = new BufferedReader(new InputStreamReader(new FileInputStream(procDir)));
             String line;
             // Reading stops at end of file or when either path branch breaks out. A
             // suspicious-name match breaks only the inner for loop, so scanning goes on with the
             // next line.
             while ((line = procReader.readLine()) != null) {
                 line = line.trim();
                 // The break below limits each line to one reported suspicious name, even if
                 // several are present.
                 for (int i = 0; i < suspiciousProcessNames.length; i++) {
                     if (line.contains(suspiciousProcessNames[i])) {
                         infoMap.put(StringDecoder.decode(new byte[]{}, ""), line);
                         infoMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                         LogCollectorManager.sharedInstance().recordInfo(logEventName, true, infoMap);
                         status = StringDecoder.decode(new byte[]{}, "");
                         RiskHandler.handleRisk();
                         break;
                     }
                 }

                 // Fires for a line that contains one decoded marker, contains none of three
                 // excluded substrings, ends with a decoded suffix and does not mention this app's
                 // package. A hit is logged without handleRisk or a status change, and it ends the
                 // whole scan.
                 if ((line.contains(StringDecoder.decode(new byte[]{}, "")) && !line.contains(StringDecoder.decode(new byte[]{}, "")) && !line.contains(StringDecoder.decode(new byte[]{}, "")) && !line.contains(StringDecoder.decode(new byte[]{}, ""))
                         && line.endsWith(StringDecoder.decode(new byte[]{}, "")) && !line.contains(packageName))) {
                     infoMap.put(StringDecoder.decode(new byte[]{}, ""), line);
                     infoMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                     infoMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                     LogCollectorManager.sharedInstance().recordInfo(logEventName, true, infoMap);
                     break;
                 } else if (line.contains(StringDecoder.decode(new byte[]{}, "")) && !line.contains(StringDecoder.decode(new byte[]{}, "")) && !line.contains(StringDecoder.decode(new byte[]{}, "")) && !line.contains(StringDecoder.decode(new byte[]{}, "")) && line.endsWith(StringDecoder.decode(new byte[]{}, "")) && !line.contains(packageName)) {
                     infoMap.put(StringDecoder.decode(new byte[]{}, ""), line);
                     infoMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                     infoMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                     LogCollectorManager.sharedInstance().recordInfo(logEventName, true, infoMap);
                     break;
                 }
             }
             // An exception while reading skips this close. Both exception types are only printed,
             // and the method still returns the status.
             procReader.close();
         } catch (FileNotFoundException e) {
             e.printStackTrace();
         } catch (IOException e) {
             e.printStackTrace();
         }

        return status;
    }

    public static String getDeviceToken() {
        // Returns AppConfig2's app environment for the stored context.
        return AppConfig2.getInstance().getAppEnv(context);
    }

    /**
     * 判断 deviceId 是否在 blacklist 中
     */
    public static boolean matchesAny(String deviceId, String[] blacklist) {
        // containBlack keeps its initial decoded value unless an exact match replaces it with
        // another decoded value. The result is whether containBlack then equals isBlackList.
        // deviceId must be non-null, because equals is called on it.
        String isBlackList = StringDecoder.decode(new byte[]{}, "");
        String containBlack = StringDecoder.decode(new byte[]{}, "");
        for (int i = 0; i < blacklist.length; i++) {
            if (deviceId.equals(blacklist[i])) {
                containBlack = StringDecoder.decode(new byte[]{}, "");
                break;
            }
        }
        return isBlackList.equals(containBlack);
    }

    public static void init(Context context) {
        // Only stores the context; no check runs here.
        setContext(context);
    }

    public static void setContext(Context context) {
        DeviceRiskChecker.context = context;
    }

    // 异步探测端口连通性
    public static String probeProxyAsync() {
        // The returned value reflects only the synchronous blacklist check. The port probe reports
        // later on the main thread and never changes this value.
        String isProxy = StringDecoder.decode(new byte[]{}, "");
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

              // 检查设备ID黑名单
        String deviceId = JHDeviceManager.getDeviceId(context);
        if (matchesAny(deviceId, blacklistedDeviceIds)) {
            infoMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            LogCollectorManager.sharedInstance().recordInfo(logEventName, true, infoMap);
            isProxy = StringDecoder.decode(new byte[]{}, "");
            RiskHandler.handleRisk();
        }


        // The probe runs on an io scheduler thread, and its single result map is delivered on the
        // Android main thread.
        Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
                    @Override
                    public void call(Subscriber<? super Map<String, String>> subscriber) {
                        // Host address the probe connects to, decoded like the other constants.
                        String ip = StringDecoder.decode(new byte[]{}, "");
                        boolean isReachable = false;
                        int closePort = 0;
                        // 遍历待探测端口
                        for (int i = 0; i < getProbePorts().length; i++) {
                            try {
                                // 尝试连接到指定的IP和端口
                                int port = StringUtils.parsePort(getProbePorts()[i]);
                                // closePort is set before each attempt, so after the loop it holds
                                // the connected port. If none connects, it holds the last port
                                // tried, or 0 for an empty list. Example: ports A, B, C with only
                                // B open give isReachable true and closePort B; with none open
                                // they give false and C.
                                closePort = port;
                                InetAddress hostname = InetAddress.getByName(ip);
                                Socket socket = new Socket(hostname, port);
                                isReachable = true;
                                break;
                            } catch (IOException ignored) {
                            }
                        }
                        Map<String, String> infoMap = new HashMap<>();
                        // Reachability is stored as one of two decoded values, and the port as a
                        // decimal string.
                        infoMap.put(StringDecoder.decode(new byte[]{}, ""), isReachable ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""));
                        infoMap.put(StringDecoder.decode(new byte[]{}, ""), closePort + "");
                        ((Subscriber) subscriber).onNext(infoMap);//返回数据给观察者
                        subscriber.onCompleted();
                    }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> result) {

                        if (result != null) {
                            // The entry is logged and handleRisk is called only when the value
                            // under one decoded key equals a specific decoded value. The logged
                            // entry appends the port string to a decoded prefix.
                            if (TextUtils.equals(result.get(StringDecoder.decode(new byte[]{}, "")), StringDecoder.decode(new byte[]{}, ""))) {
                                Map<String, String> infoMap = new HashMap<>();
                                infoMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                                infoMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + result.get(StringDecoder.decode(new byte[]{}, "")));
                                infoMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                                LogCollectorManager.sharedInstance().recordInfo(logEventName, true, infoMap);
                                RiskHandler.handleRisk();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        return isProxy;
    }

}
