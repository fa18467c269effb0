/*
 * Parcelable creator that rebuilds a TransactionDetail from a Parcel through that class's Parcel
 * constructor and allocates typed arrays of it.
 */
package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.TransactionDetail;

public final class TransactionDetailCreator implements Parcelable.Creator {
    public TransactionDetailCreator() {
    }

    @Override
    public final TransactionDetail createFromParcel(Parcel original) {
        return new TransactionDetail(original);
    }

    @Override
    public final TransactionDetail[] newArray(int size) {
        return new TransactionDetail[size];
    }
}
