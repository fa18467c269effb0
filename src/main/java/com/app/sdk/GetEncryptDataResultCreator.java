/*
 * Rebuilds GetEncryptDataResult objects from a Parcel by calling the result's Parcel constructor,
 * and supplies typed arrays of a given size for the Android parcel framework.
 */
package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.result.GetEncryptDataResult;

public final class GetEncryptDataResultCreator implements Parcelable.Creator {
    @Override
    public final GetEncryptDataResult createFromParcel(Parcel p) {
        return new GetEncryptDataResult(p);
    }

    @Override
    public final GetEncryptDataResult[] newArray(int size) {
        return new GetEncryptDataResult[size];
    }
}
