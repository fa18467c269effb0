/*
 * Rebuilds GetSeIdRequestParams objects from a Parcel through their parcel constructor, and
 * allocates typed arrays of the requested size.
 */
package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.GetSeIdRequestParams;

public final class GetSeIdRequestParamsCreator implements Parcelable.Creator {
    @Override
    public final GetSeIdRequestParams createFromParcel( Parcel parcel) {
        return new GetSeIdRequestParams(parcel);
    }

    @Override
    public final GetSeIdRequestParams[] newArray(int size) {
        return new GetSeIdRequestParams[size];
    }
}
