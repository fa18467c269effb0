/*
 * ServiceConnection that updates the owning TsmServiceClient. On connect it marks the owner bound,
 * stores the service interface and sends message 0 to the owner's handler. On disconnect it clears
 * both and sends message 1.
 */
package com.app.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class HotUpdateServiceConnection implements ServiceConnection {

    public final TsmServiceClient owner;

    public HotUpdateServiceConnection(TsmServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public final synchronized void onServiceConnected(ComponentName name, IBinder boundService) {

        // The bound flag and service reference are set before the message is sent, so the handler
        // sees the new state.
        TsmServiceClient.setBound(owner, true);

        TsmServiceClient.setTsmService(owner, TsmService.asInterface(boundService));

        TsmServiceClient.getHandler(owner).sendEmptyMessage(0);

    }

    @Override
    public final synchronized void onServiceDisconnected(ComponentName name) {

        TsmServiceClient.setBound(owner, false);

        TsmServiceClient.setTsmService(owner, null);

        TsmServiceClient.getHandler(owner).sendEmptyMessage(1);

    }

}
