/*
 * Gathers device attributes (device id, OS version, IP address, last known coordinates and SIM
 * operator code) into one JSON string for payment risk checks. One lazily created instance keeps
 * the first Context it is given. Building that instance requests location permissions. Once they
 * are granted on a device with a location feature, it caches the last known fix, which getRisk
 * reads later. The IP comes from DeviceInfo first and otherwise from the active Wi-Fi or mobile
 * network. The fix is read once and is not refreshed by this class.
 */
package com.lorravex.zl.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.bridelia.android_log_sdk.device.DeviceInfo;
import com.bridelia.utils.GsonUtil;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.common.permission.OnBasePermissionGrantedListener;
import com.solneria.util.permission.PermissionManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Location stays null until a permitted read finds a last known position. The fields are only
 * written from getLocation.
 */
public class PaymentUtil {
    Context context;
    private LocationManager locationManager;
    private Location location;
    private static PaymentUtil instance;


    /**
     * The permission request runs once per process, on the first getInstance call. Unless
     * onGranted fires, location is never read and getRisk leaves out the coordinates.
     */
    private PaymentUtil(Context context) {
        this.context = context;
        PermissionManager.getInstance(this.context).requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                new OnBasePermissionGrantedListener(context) {

                    @Override
                    public void onGranted() {
                        // Any one of the three location features is enough. Devices with none skip
                        // the read and keep location null.
                        if (PaymentUtil.this.context.getPackageManager().hasSystemFeature(
                                PackageManager.FEATURE_LOCATION)
                                ||
                                PaymentUtil.this.context.getPackageManager().hasSystemFeature(
                                        PackageManager.FEATURE_LOCATION_GPS)
                                ||
                                PaymentUtil.this.context.getPackageManager().hasSystemFeature(
                                        PackageManager.FEATURE_LOCATION_NETWORK)) {
                            PaymentUtil.this.getLocation(PaymentUtil.this.context);
                        }
                    }
                });
    }

    /**
     * Double-checked creation keeps a single instance. The Context passed on later calls is
     * ignored, so the first caller's Context is held for the life of the process.
     */
    public static PaymentUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (PaymentUtil.class) {
                if (instance == null) {
                    instance = new PaymentUtil(context);
                }
            }
        }
        return instance;
    }

    // Device information for risk control, as JSON without null values
    public String getRisk() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceId", DeviceInfo.getDeviceId(context));
        map.put("deviceType", "01");
        map.put("deviceOs", "02");
        map.put("deviceOsVersion", DeviceInfo.getOSVersion());
        map.put("deviceIp", getLocalIpAddress());
        // Longitude comes first, so a fix at longitude 121.47 and latitude 31.23 becomes
        // "121.47/31.23".
        if (location != null) {
            map.put("deviceGps", location.getLongitude() + "/" + location.getLatitude());
        }
        map.put("deviceSim", getSimSerialNumber(context));
        // Null values, such as a missing SIM operator, are dropped before serialising, so the set
        // of JSON keys can differ between devices.
        return GsonUtil.toJson(ListUtil.delMapNull(map));
    }


    /**
     * DeviceInfo's address is preferred, and the active network is inspected only when that is
     * empty. Wi-Fi decodes WifiManager's packed int. Mobile takes the first address that is
     * neither loopback nor link-local, on any interface and of either IP family. Every other case,
     * including no connection, another network type or a SocketException, falls through to the
     * fixed 10.0.0.0.
     */
    public String getLocalIpAddress() {
        String ip = DeviceInfo.getIpAddress();
        if (StringUtil.isEmpty(ip)) {
            ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetInfo = mConnectivity.getActiveNetworkInfo();
            if (mNetInfo != null && mNetInfo.isConnected()) {
                if (mNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiManager wm = (WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE);
                    int ipAddress = wm.getConnectionInfo().getIpAddress();
                    return PaymentUtil.intIP2StringIP(ipAddress);
                } else if (mNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    try {
                        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                            NetworkInterface networkInterface = en.nextElement();
                            for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                                InetAddress inetAddress = enumIpAddr.nextElement();
                                if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                                    return inetAddress.getHostAddress().toString();
                                }
                            }
                        }
                    } catch (SocketException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return "10.0.0.0";

        }
        return ip;
    }

    /**
     * The packed int holds the first octet in its lowest byte, so bytes are read from the low end:
     * 0x0100A8C0 gives 192.168.0.1.
     */
    public static String intIP2StringIP(int ip) {
        StringBuilder sb = new StringBuilder();
        sb.append(ip & 0xFF).append(".").append((ip >> 8) & 0xFF)
                .append(".").append((ip >> 16) & 0xFF).append(".")
                .append((ip >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * Uses only the last known fix and requests no updates. It reads the GPS provider when that is
     * enabled and the network provider otherwise. A null result leaves any earlier location
     * unchanged.
     */
    public void getLocation(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location != null) {
                        setLocation(location);
                    }
                } else {
                    Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        setLocation(location);
                    }

                }
            }
        }

    }

    private void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Returns the cached fix, which is null until a read has succeeded.
     */
    public Location showLocation() {
        return location;
    }

    /**
     * Returns the SIM operator code from TelephonyManager, not a serial number. It is null when
     * the telephony service is unavailable.
     */
    public String getSimSerialNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String iSimOptName = null;
        if (telephonyManager != null) {
            iSimOptName = telephonyManager.getSimOperator();
        }
        return iSimOptName;
    }

}
