/*
 * Rebuilds InitResult objects from a Parcel through their parcel constructor, and allocates typed
 * arrays of the requested size.
 */
package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.result.InitResult;

public final class InitResultCreator implements Parcelable.Creator {
   @Override
   public final InitResult createFromParcel( Parcel parcel) {
      return new InitResult(parcel);
   }

   @Override
   public final InitResult[] newArray(int size) {
      return new InitResult[size];
   }
}
