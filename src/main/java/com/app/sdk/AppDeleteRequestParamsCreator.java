/*
 * Parcelable creator that rebuilds AppDeleteRequestParams from a Parcel by passing the parcel to
 * that class's Parcel constructor, and allocates typed arrays when Android unparcels an array of
 * them.
 */
package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.AppDeleteRequestParams;

public final class AppDeleteRequestParamsCreator implements Parcelable.Creator<AppDeleteRequestParams> {

    @Override // android.os.Parcelable.Creator
    public final AppDeleteRequestParams createFromParcel(Parcel parcel) {
        return new AppDeleteRequestParams(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final AppDeleteRequestParams[] newArray(int size) {
        // The array holds size null slots.
        return new AppDeleteRequestParams[size];
    }
}
