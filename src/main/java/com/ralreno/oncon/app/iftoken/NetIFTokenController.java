/*
 * Decides when the interface token must be refetched and runs the fetch on the calling thread or
 * on a new RefreshThread. Both paths end in getIFTokenFromServer, where an AtomicBoolean lets only
 * one fetch run at a time. On success the shared NetIFToken is persisted and any registered
 * TokenCallback is told. The getters start this work and then return whatever access_token the
 * singleton holds at that moment.
 */
package com.ralreno.oncon.app.iftoken;

import android.content.Context;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.controller.BaseController;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetIFTokenController extends BaseController {

    private static final Object obj = new Object();
    private static volatile NetIFTokenController instance = null;

    private TokenCallback callback;
    /**
     * True while a fetch runs; taken by compareAndSet and cleared in finally, so a failed fetch
     * does not block later ones.
     */
    private AtomicBoolean isGetToken = new AtomicBoolean(false);

    public static NetIFTokenController getInstance() {
        NetIFTokenController result = instance;
        if (result == null) {
            synchronized (obj) {
                result = instance;
                if (result == null) {
                    result = new NetIFTokenController(OnconSDK.getContext());
                    instance = result;
                }
            }
        }
        return result;
    }

    public static void clear() {
        synchronized (obj) {
            instance = null;
        }
    }

    private NetIFTokenController(Context context) {
        super(context);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void initDatabase() {

    }

    /**
     * Returns at once with the cached token, which may be stale or "" until the background fetch
     * ends; pass true to refresh regardless of age.
     */
    public String getIFToken(boolean... isForced) {
        boolean forced = false;
        if (isForced.length != 0) {
            forced = isForced[0];
        }
        createNetIFTokenThread(forced, false);
        return NetIFToken.getInstance().access_token;
    }

    /**
     * Fetches on the calling thread, but if another fetch already holds isGetToken it returns the
     * cached token without waiting.
     */
    public String getIFTokenSyn() {
        createNetIFTokenThread(false, true);
        return NetIFToken.getInstance().access_token;
    }

    /**
     * 是否刷新。强制刷新、token获取时间是0（未刷新过）或者距获取时间超过有效期一半
     */
    private static boolean needRefresh(boolean force) {
        // Example: expires_in 7200 gives a threshold of 3,600,000 ms, so the token is refetched
        // once more than an hour has passed since get_time; with expires_in 0 any elapsed
        // millisecond triggers it.
        return force || NetIFToken.getInstance().get_time == 0 || System.currentTimeMillis() - NetIFToken.getInstance().get_time > NetIFToken.getInstance().expires_in * 1000L / 2;
    }

    public void createNetIFTokenThread(boolean force, boolean sync) {
        if (!Constants.HAS_IF_TOKEN) return;
        if (sync) {
            getIFTokenFromServer(force);
        } else {
            // Cheap pre-check that avoids starting threads; the compareAndSet inside the fetch is
            // what actually excludes concurrent fetches.
            if (!isGetToken.get() && needRefresh(force)) {
                new RefreshThread(force).start();
            }
        }
    }

    private void getIFTokenFromServer(boolean force) {
        if (!isGetToken.compareAndSet(false, true)) return;
        try {
            // Checked again after taking the flag, because a fetch that just finished may already
            // have refreshed the token.
            if (needRefresh(force)) {
                NetInterfaceStatusDataStruct netInterfaceStatusDataStruct = new TokenFetcher(context).fetchToken();
                String message = "";
                if (netInterfaceStatusDataStruct.isSuccess()) {
                    if (netInterfaceStatusDataStruct.getObj() instanceof NetIFToken) {
                        message = NetIFToken.getInstance().toJson().toString();
                        NetIFToken.getInstance().setIFTokenLocal(message);
                    }
                }
                // Read once into a local so a concurrent setCallback cannot change it between the
                // null check and the call.
                TokenCallback callback = this.callback;
                if (callback != null) {
                    // Called with "" when the fetch failed, so listeners learn that the attempt
                    // ended either way.
                    callback.onGetOnGetTokenComplete(message);
                }
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            isGetToken.set(false);
        }
    }

    public class RefreshThread extends Thread {
        public boolean forceRefresh;

        public RefreshThread(boolean f) {
            forceRefresh = f;
        }

        @Override
        public void run() {
            Log.d(forceRefresh);
            getIFTokenFromServer(forceRefresh);
        }
    }

    public interface TokenCallback {
        void onGetOnGetTokenComplete(String message);
    }

    public void setCallback(TokenCallback callback) {
        this.callback = callback;
    }

}
