/*
 * Receiving side of a Binder interface: the constructor registers this object under the
 * descriptor, asInterface hands callers the local object or a proxy, and onTransact unpacks
 * incoming calls into query and setCallback for subclasses to implement.
 */
package com.app.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnlinePayServiceStub extends Binder
  implements CupOnlinePayService
{
  private static final String DESCRIPTOR = "com.huawei.nfc.sdk.service.ICUPOnlinePayService";
  public static final int TRANSACTION_QUERY = 1;
  public static final int TRANSACTION_SET_CALLBACK = 2;

  public OnlinePayServiceStub()
  {
    attachInterface(this, "com.huawei.nfc.sdk.service.ICUPOnlinePayService");
  }

  public static CupOnlinePayService asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null)
      return null;
    // In-process callers get this object directly; a binder from another process is wrapped in
    // CupOnlinePayServiceProxy.
    IInterface localIInterface = paramIBinder.queryLocalInterface("com.huawei.nfc.sdk.service.ICUPOnlinePayService");
    if ((localIInterface != null) && ((localIInterface instanceof CupOnlinePayService)))
      return (CupOnlinePayService)localIInterface;
    return new CupOnlinePayServiceProxy(paramIBinder);
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    switch (paramInt1)
    {
    default:
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    // The framework's interface-descriptor query, answered with the descriptor and no token check.
    case 1598968902:
      paramParcel2.writeString("com.huawei.nfc.sdk.service.ICUPOnlinePayService");
      return true;
    case 1:
      paramParcel1.enforceInterface("com.huawei.nfc.sdk.service.ICUPOnlinePayService");
      // The reply holds the no-exception marker, then 1 or 0 for the result, and a proxy must read
      // them in that order.
      boolean bool = query(paramParcel1.readString());
      paramParcel2.writeNoException();
      paramParcel2.writeInt(bool ? 1 : 0);
      return true;
    case 2:
    }
    // Only code 2 reaches here, because every other case returns inside the switch; the callback
    // binder is turned into an interface through OnlinePayCallbackStub.
    paramParcel1.enforceInterface("com.huawei.nfc.sdk.service.ICUPOnlinePayService");
    setCallback(OnlinePayCallbackStub.asInterface(paramParcel1.readStrongBinder()));
    paramParcel2.writeNoException();
    return true;
  }
}
