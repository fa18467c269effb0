/*
 * Gathers device, app and network details once into a process-wide singleton built from the
 * application context, then flattens them into a string map for callers. The constructor reads
 * build properties, screen metrics, non-loopback IP addresses, hardware identifiers, /proc files
 * and night mode, and registers a receiver that keeps battery level and charging state current.
 * getInfoMap builds its map on the first call only, so later battery changes do not reach it.
 * Advertising ids and the IMEI are re-read on every call while AdIdHolder reports debug mode.
 * Identifier reads refused for lack of permission leave the matching field null.
 */
package com.app.sdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.IdentityHashMap;
import java.util.Locale;

public class DeviceInfo {

    private static DeviceInfo instance;
    /**
     * Identity keys let several entries share the same key text, which is how each local IP gets
     * its own entry.
     */
    public final IdentityHashMap<String, String> extraInfo = new IdentityHashMap();
    private String advertisingId;
    private final String androidId;
    private final String appVersion;
    public final String brand;
    public final String buildDisplay;
    public final String buildId;
    private final String packageName;
    private final String deviceId;
    private final Integer versionCode;
    /**
     * Built lazily by getInfoMap and reused by every later call.
     */
    private IdentityHashMap<String, String> infoCache;
    public final Context context;
    private final String macAddress;
    public final String model;
    private final String osVersion;
    private final String serialNumber;
    private String imei;
    private String oaid;
    /** Battery level in percent, updated by {@link BatteryReceiver}. */
    private String query;
    /** "1" while the battery is charging, otherwise "0". */
    private String extraQuery;
    private final String utcOffset;
    private final Integer height;
    private final Integer width;
    private final Integer realHeight;
    private final Integer realWidth;
    private final String cpuInfo;
    public  String gpuInfo;
    private final String ram;
    private final String cpuCores;
    private final String isNight;

    public final class BatteryReceiver extends BroadcastReceiver {
        public BatteryReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                int charging = 0;
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                // Integer percent of the scale, e.g. level 45 with scale 50 gives "90"; the
                // default scale of 100 treats a missing scale as if level were already a
                // percentage.
                DeviceInfo.this.query = "" + level * 100 / scale;
                // Status value 2 is the platform's charging status; any other status, including a
                // missing one defaulting to 1, counts as not charging.
                if (intent.getIntExtra("status", 1) == 2) {
                    charging = 1;
                }
                if (charging == 0) {
                    DeviceInfo.this.extraQuery = "0";
                    return;
                }
                DeviceInfo.this.extraQuery = "1";
            }
        }
    }

    @SuppressLint({"MissingPermission"})
    private DeviceInfo(Context appContext) {
        context = appContext;
        context.registerReceiver(new BatteryReceiver(), new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        this.packageName = appContext.getPackageName();
        this.osVersion = Build.VERSION.RELEASE;
        PackageManager packageManager = appContext.getPackageManager();
        String versionName = null;
        Integer code = null;
        try {
            // A missing package leaves versionCode and appVersion null, and getInfoMap later
            // writes versionCode as the text "null".
            PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
            code = Integer.valueOf(packageInfo.versionCode);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        this.versionCode = code;
        this.appVersion = versionName;
        this.model = Build.MODEL;
        this.buildId = Build.ID;
        this.buildDisplay = Build.DISPLAY;
        this.brand = Build.BRAND;
        // Milliseconds become whole minutes east of UTC, e.g. UTC+8 gives 28800000 / 1000 / 60 =
        // 480; daylight saving at the current instant is included.
        this.utcOffset = String.valueOf(((new GregorianCalendar().getTimeZone().getOffset(System.currentTimeMillis()) / 1000) / 60));
        ScrollState metrics = ScreenMetricsProvider.getScreenMetrics(appContext);
        this.height = metrics.height;
        // realHeight and realWidth come from the metrics fields pageCount and position, beside
        // plain height and width.
        this.realHeight = metrics.pageCount;
        this.width = metrics.width;
        this.realWidth = metrics.position;
        try {
            Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                while (networkInterfaces.hasMoreElements()) {
                    Enumeration inetAddresses = ((NetworkInterface) networkInterfaces.nextElement()).getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            // A new String per address gives each key its own identity, so every
                            // non-loopback address on every interface is kept rather than
                            // overwritten.
                            this.extraInfo.put(new String("localIP"), inetAddress.getHostAddress());
                        }
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService("phone");
        String telephonyDeviceId = null;
        // Without permission the call throws SecurityException and deviceId stays null.
        try {
            telephonyDeviceId = telephonyManager.getDeviceId();
        } catch (SecurityException ignored) {
        }
        this.deviceId = telephonyDeviceId;
        WifiManager wifiManager = (WifiManager) appContext.getSystemService("wifi");
        String mac = null;
        try {
            mac = wifiManager.getConnectionInfo().getMacAddress();
        } catch (SecurityException ignored) {
        }
        this.macAddress = mac;
        String serial = null;
        // Before API 26 the serial is a plain field; from 26 on it needs permission and stays null
        // when refused.
        if (Build.VERSION.SDK_INT < 26) {
            serial = Build.SERIAL;
        } else {
            try {
                serial = Build.getSerial();
            } catch (SecurityException ignored) {
            }
        }
        this.serialNumber = serial;
        this.androidId = Settings.Secure.getString(appContext.getContentResolver(), "android_id");
        this.cpuInfo = getCpuInfo();
        this.ram = getRam();
        this.cpuCores = "" + Runtime.getRuntime().availableProcessors();
        String night = "2";
        // Masking uiMode with 48 isolates the night-mode bits; 32 means night mode is on and gives
        // "1", while "2" covers both day and undefined.
        if ((this.context.getResources().getConfiguration().uiMode & 48) == 32) {
            night = "1";
        }
        this.isNight = night;
        // The returned IMEI is discarded here; the call only fills the imei cache for later
        // getInfoMap calls.
        if (AdIdHolder.instance != null && AdIdHolder.instance.isDebug()) {
            readImei();
            this.advertisingId = AdIdHolder.instance.getName();
            this.oaid = AdIdHolder.instance.getDisplayName();
        }
    }

    @SuppressLint({"MissingPermission"})
    private String readImei() {
        String cached = this.imei;
        if (cached != null) {
            return cached;
        }
        String id = null;
        // On API 23 and above the read needs AdIdHolder to exist and report getEnabled() as true,
        // with a null Boolean counting as disabled; older APIs always try.
        boolean allowed = Build.VERSION.SDK_INT >= 23 ? !(AdIdHolder.instance == null || AdIdHolder.instance.getEnabled() == null || !AdIdHolder.instance.getEnabled()) : true;
        if (allowed) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                id = telephonyManager.getDeviceId();
                // When getDeviceId gives null, API 26 and above retry with getImei.
                if (id == null && Build.VERSION.SDK_INT >= 26) {
                    id = telephonyManager.getImei();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Empty ids are stored as null, so a later call tries again instead of reusing an
            // empty value; when the read is not allowed the field stays null.
            this.imei = TextUtils.isEmpty(id) ? null : id;
        }
        String result = this.imei;
        // Callers always receive a string, with "" meaning unknown or not permitted.
        return result == null ? "" : result;
    }

    private String getCertFingerprint() {
        try {
            // Flag 64 asks for signing certificates; only the first signature is fingerprinted.
            byte[] byteArray = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 64).signatures[0].toByteArray();
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(byteArray);
            byte[] digest = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            int length = digest.length;
            for (int i = 0; i < length; i++) {
                // Each byte becomes two uppercase hex digits plus a colon, e.g. bytes 0x0A and
                // 0xFF give "0A:FF:" before the last colon is cut off.
                String hex = Integer.toHexString(digest[i] & 255).toUpperCase(Locale.US);
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex);
                sb.append(":");
            }
            String result = sb.toString();
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
            // This null becomes the certFinger value in the info map.
            return null;
        }
    }

    private static String getCpuInfo() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            StringBuilder sb = new StringBuilder();
            fileReader = new FileReader(new String("/proc/cpuinfo"));
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    // Stops at the first line mentioning Hardware and keeps the trimmed text after
                    // its first colon, e.g. "Hardware : abc" gives "abc"; with no such line the
                    // result is "".
                    if (line.contains("Hardware")) {
                        sb.append(line.substring(line.indexOf(":") + 1).trim());
                        break;
                    }
                } else {
                    break;
                }
            }
            StringBuilder resultBuilder = new StringBuilder();
            resultBuilder.append(sb.toString());
            resultBuilder.append("");
            String result = resultBuilder.toString();
            try {
                fileReader.close();
                bufferedReader.close();
                return result;
            } catch (IOException e) {
                e.printStackTrace();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        } catch (FileNotFoundException e) {
            StringBuilder message = new StringBuilder();
            message.append("getCpuInfo FileNotFoundException e:");
            message.append(e.getMessage());
            message.toString();
            try {
                fileReader.close();
                bufferedReader.close();
                return "";
            } catch (IOException closeError) {
                closeError.printStackTrace();
                return "";
            } catch (Exception closeError) {
                closeError.printStackTrace();
                return "";
            }
        } catch (IOException e) {
            StringBuilder message = new StringBuilder();
            message.append("getCpuInfo IOException e:");
            message.append(e.getMessage());
            message.toString();
            try {
                fileReader.close();
                bufferedReader.close();
                return "";
            } catch (IOException closeError) {
                closeError.printStackTrace();
                return "";
            } catch (Exception closeError) {
                closeError.printStackTrace();
                return "";
            }
        } catch (Exception e) {
            StringBuilder message = new StringBuilder();
            message.append("getCpuInfo Exception e:");
            message.append(e.getMessage());
            message.toString();
            try {
                fileReader.close();
                bufferedReader.close();
                return "";
            } catch (IOException closeError) {
                closeError.printStackTrace();
                return "";
            } catch (Exception closeError) {
                closeError.printStackTrace();
                return "";
            }
        } catch (Throwable th) {
            try {
                fileReader.close();
                bufferedReader.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
            throw th;
        }
    }

    private static String getRam() {
        String str = null;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            // Takes the number on the first meminfo line, the total memory in kB, e.g. "MemTotal:
            // 3891234 kB" splits so that index 1 is "3891234".
            str = bufferedReader.readLine().split("\\s+")[1];
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = "0.0";
        if (str != null) {
            // Dividing kB by 1024 twice gives GB to one decimal, e.g. 3891234 kB is about 3.71 and
            // becomes "3.7"; any read failure leaves "0.0".
            double d = (Double.valueOf(str).doubleValue() / 1024.0d) / 1024.0d;
            result = new DecimalFormat("0.0").format(d);
        }
        return result;
    }

    public static DeviceInfo getInstance(Context context) {
        // Locking on the class makes concurrent first calls build one instance, and passing the
        // application context keeps the singleton from holding an activity.
        synchronized (DeviceInfo.class) {
            if (instance == null) {
                Context applicationContext = context.getApplicationContext();
                instance = new DeviceInfo(applicationContext);
            }
        }
        return instance;
    }

    /**
     * Every key except those copied from extraInfo is a string literal, and literals are interned,
     * so a later put with the same literal replaces rather than duplicates.
     */
    public final IdentityHashMap<String, String> getInfoMap() {
        if (this.infoCache == null) {
            this.infoCache = new IdentityHashMap();
            this.infoCache.put("os", "Android");
            this.infoCache.put("brand", this.brand);
            this.infoCache.put("model", this.model);
            this.infoCache.put("pkg", this.packageName);
            this.infoCache.put("version", this.osVersion);
            this.infoCache.put("deviceId", this.deviceId);
            this.infoCache.put("serialNumber", this.serialNumber);
            this.infoCache.put("androidId", this.androidId);
            this.infoCache.put("macAddress", this.macAddress);
            this.infoCache.put("certFinger", getCertFingerprint());
            // String.valueOf turns a null Integer into the text "null" rather than a null value.
            this.infoCache.put("width", String.valueOf(this.width));
            this.infoCache.put("height", String.valueOf(this.height));
            this.infoCache.put("realHeight", String.valueOf(this.realHeight));
            this.infoCache.put("realWidth", String.valueOf(this.realWidth));
            this.infoCache.put("versionCode", String.valueOf(this.versionCode));
            this.infoCache.put("appVersion", this.appVersion);
            this.infoCache.put("apiVersion", "1.5.7.3");
            this.infoCache.put("buildId", this.buildId);
            this.infoCache.put("buildDisplay", this.buildDisplay);
            this.infoCache.put("cpuInfo", this.cpuInfo);
            this.infoCache.put("gpuInfo", this.gpuInfo);
            // Battery values are captured when the map is first built and stay fixed in the cache.
            this.infoCache.put("q", this.query);
            this.infoCache.put("iq", this.extraQuery);
            this.infoCache.put("utc", this.utcOffset);
            this.infoCache.put("sdkType", "2");
            this.infoCache.put("sdkThirdVersion", "1.5.7.3");
            this.infoCache.put("isNight", this.isNight);
            this.infoCache.put("ccore", this.cpuCores);
            this.infoCache.put("ram", this.ram);
            // Copies each IP entry under its own identity key, so several localIP entries can
            // coexist.
            this.infoCache.putAll(this.extraInfo);
        }
        // Advertising id, OAID and IMEI are refreshed on every call while debug mode is on,
        // overwriting the earlier values in the cached map.
        if (!(this.infoCache == null || AdIdHolder.instance == null || !AdIdHolder.instance.isDebug())) {
            this.infoCache.put("advertisingId", AdIdHolder.instance.getName());
            this.infoCache.put("oaid", AdIdHolder.instance.getDisplayName());
            this.infoCache.put("imei", readImei());
        }
        return this.infoCache;
    }
}
