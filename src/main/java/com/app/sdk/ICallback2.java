/*
 * Callback contract for remote calls: success delivers a Bundle, failure delivers an error code
 * and message, and both may throw RemoteException.
 */
package com.app.sdk;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICallback2 extends IInterface{
    public void onResult(Bundle result) throws RemoteException;

    public void onError(String errorCode, String errorMessage) throws RemoteException;
}
