/*
 * Callback that receives the new network interface status on each change.
 */
package com.ralreno.core.network;

import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

public interface NetStatusListener {

    public void onStatusChanged(NetInterfaceStatusDataStruct netDS);
}
