/*
 * Tracks whether the device has a network and what type it is, and reacts when either changes. The
 * constructor seeds the static last-known values. Each broadcast compares the live values from
 * NetworkStatusCheck against them. On a change the statics are updated and DNSUtil.changeNet runs.
 * In the main process, for the three network actions only, the connection heartbeat is then woken.
 * Broadcasts are ignored until ImCore is initialized and a username is set, so changes made before
 * login never reach the statics.
 */
package com.ralreno.oncon.app.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.ralreno.core.util.DNSUtil;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.ProcessUtil;
import com.ralreno.oncon.api.core.im.core.ImCore;
import com.ralreno.oncon.api.core.im.manager.ConnectionManager;
import com.ralreno.oncon.net.NetworkStatusCheck;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkChangeReceiver";
    /**
     * Static, so it is shared by every instance and process-wide. It holds the last connectivity
     * state seen, written only by the constructor and by a detected change in onReceive.
     */
    public static boolean hasNetwork; //是否有联网
    /**
     * Last network type string seen. onReceive calls equals on it, so it must have been set by the
     * constructor before a broadcast is compared.
     */
    public static String netType;

    /**
     * Seeds the statics at registration time, so the first broadcast is compared against real
     * state rather than defaults. If the check throws, the error is logged and the statics keep
     * their previous values.
     */
    public NetworkChangeReceiver(Context context) {
        try {
            hasNetwork = NetworkStatusCheck.isNetworkConnected(context);
            netType = NetworkStatusCheck.getNetType(context);
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            if(!ImCore.getInstance().isInitialized()) {
                return;
            }
            if(TextUtils.isEmpty(ConnectionManager.getInstance().getUsername())) {
                return;
            }
            // Live state is read from NetworkStatusCheck, not from the intent. The intent extras
            // below are used only to build the log line.
            boolean currHasNetwork = NetworkStatusCheck.isNetworkConnected(context);
            String currNetType = NetworkStatusCheck.getNetType(context);
            StringBuffer sb = new StringBuffer();
            sb.append("onReceive:");
            sb.append("action:").append(intent.getAction());
            sb.append(";netType:").append(netType);
            sb.append(";currNetType:").append(currNetType);
            sb.append(";hasNetwork:").append(hasNetwork);
            sb.append(";currHasNetwork:").append(currHasNetwork);
            if(TextUtils.equals(WifiManager.WIFI_STATE_CHANGED_ACTION, intent.getAction())) {
                sb.append(";EXTRA_WIFI_STATE:").append(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
                sb.append(";EXTRA_PREVIOUS_WIFI_STATE:").append(intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
            } else if(TextUtils.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION, intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                sb.append(";EXTRA_NETWORK_INFO:").append(networkInfo != null ? networkInfo.toString() : "networkinfo is null");
            } else if(TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                sb.append(";EXTRA_NETWORK_INFO:").append(networkInfo != null ? networkInfo.toString() : "networkinfo is null");
            }
            Log.i(TAG, sb.toString());
            // A change is detected when the type string differs or the connected flag flips. For
            // example, "wifi" to "mobile" while staying connected still triggers. The statics are
            // overwritten first, so repeated broadcasts for the same state fall through here.
            if(!netType.equals(currNetType) || currHasNetwork != hasNetwork) {
                hasNetwork = currHasNetwork;
                netType = currNetType;

                // Runs in every process that receives the broadcast, unlike the heartbeat logic
                // below.
                DNSUtil.changeNet();

                //只有主进程需要执行相关服务器的逻辑
                boolean isMain = ProcessUtil.isMainProcess(context);
                Log.i(TAG, "onReceive.isMainProcess:" + isMain);
                // Requires both the main process and one of the three network actions. A change
                // seen under any other action only updates the statics and DNS.
                if(isMain && (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                        || WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())
                        || WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction()))) {
                    //网络状态改变
                    if (NetworkStatusCheck.isNetworkConnected(context)) {
                        Log.d("IMNetworkManager the network is turn on.........");
                        ConnectionManager.getInstance().wakeupHeartBeat();
                    } else {
                        Log.d("IMNetworkManager the network is cut off.........");
                        ConnectionManager.getInstance().wakeupHeartBeat();
                        // The heartbeat is woken in both branches; only a disconnect also passes
                        // status 1 to notifyStatusChanged.
                        ConnectionManager.getInstance().notifyStatusChanged(1);
                    }
                }
            }
        } catch (Throwable e) {
            // Every Throwable is swallowed, so a failure never escapes onReceive.
            Log.e(e);
        }
    }
}
