/*
 * Parcelable.Creator that rebuilds InitRequestParams through its Parcel constructor and allocates
 * typed InitRequestParams arrays of the requested size.
 */
package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.InitRequestParams;

public final class InitRequestParamsCreator implements Parcelable.Creator<InitRequestParams> {
    @Override
    public final InitRequestParams createFromParcel(Parcel parcel) {
        return new InitRequestParams(parcel);
    }

    @Override
    public final InitRequestParams[] newArray(int size) {
        return new InitRequestParams[size];
    }
}
