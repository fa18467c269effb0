/*
 * Rebuilds AddCardResult objects from a Parcel by handing the parcel to AddCardResult's
 * constructor, and allocates typed arrays of the requested size.
 */
package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.result.AddCardResult;

public final class AddCardResultCreator implements Parcelable.Creator {
    @Override
    public final AddCardResult createFromParcel(Parcel parcel) {
        return new AddCardResult(parcel);
    }

    @Override
    public final AddCardResult[] newArray(int size) {
        return new AddCardResult[size];
    }
}
