/*
 * Forwards progress updates to a remote binder as a one-call proxy. asBinder returns the same
 * binder it wraps.
 */
package com.app.sdk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class TsmProgressCallbackProxy implements CardCallback {
    private IBinder remoteBinder;

    public TsmProgressCallbackProxy(IBinder iBinder) {
        this.remoteBinder = iBinder;
    }

    @Override
    public final void onProgress(int i) throws RemoteException {
        // Writes the interface token and then the progress value, and makes a blocking call with
        // code 1. readException rethrows any exception the remote side reported, and both parcels
        // are recycled even if the call fails.
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmProgressCallback");
            obtain.writeInt(i);
            this.remoteBinder.transact(1, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remoteBinder;
    }
}
