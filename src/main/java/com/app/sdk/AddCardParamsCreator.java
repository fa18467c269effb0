/*
 * Parcelable creator that rebuilds AddCardToVendorPayRequestParams objects by handing the Parcel
 * to that class's Parcel constructor, and allocates typed arrays of them on request.
 */
package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.AddCardToVendorPayRequestParams;

public final class AddCardParamsCreator implements Parcelable.Creator {
    @Override
    public final AddCardToVendorPayRequestParams createFromParcel(Parcel parcel) {
        return new AddCardToVendorPayRequestParams(parcel);
    }

    @Override
    public final AddCardToVendorPayRequestParams[] newArray(int size) {
        return new AddCardToVendorPayRequestParams[size];
    }
}
