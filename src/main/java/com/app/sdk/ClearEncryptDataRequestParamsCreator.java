/*
 * Parcelable creator that rebuilds ClearEncryptDataRequestParams from a Parcel through its Parcel
 * constructor, and gives the platform typed arrays of the requested size when unparcelling.
 */
package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.ClearEncryptDataRequestParams;

public final class ClearEncryptDataRequestParamsCreator implements Parcelable.Creator {
    @Override
    public final ClearEncryptDataRequestParams createFromParcel(Parcel parcel) {
        return new ClearEncryptDataRequestParams(parcel);
    }

    @Override
    public final ClearEncryptDataRequestParams[] newArray(int size) {
        return new ClearEncryptDataRequestParams[size];
    }
}
