/*
 * Parcelable creator that rebuilds NinePatchInfo objects from a Parcel and allocates typed arrays
 * for the platform.
 */
package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.NinePatchInfo;

public final class NinePatchInfoCreator implements Parcelable.Creator {
    @Override
    public final NinePatchInfo createFromParcel(Parcel parcel) {
        return new NinePatchInfo(parcel);
    }

    @Override
    public final NinePatchInfo[] newArray(int size) {
        return new NinePatchInfo[size];
    }
}
