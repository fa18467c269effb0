/*
 * Rebuilds EncryptDataRequestParams objects from a Parcel and allocates arrays of them, as
 * Android's Parcelable creator contract requires.
 */
package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.EncryptDataRequestParams;

public final class ParamsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final EncryptDataRequestParams createFromParcel(Parcel parcel) {
        return new EncryptDataRequestParams(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final EncryptDataRequestParams[] newArray(int size) {
        // Returns an array of nulls of the requested length.
        return new EncryptDataRequestParams[size];
    }
}
