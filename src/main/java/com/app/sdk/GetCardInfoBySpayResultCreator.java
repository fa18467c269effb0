package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.result.GetCardInfoBySpayResult;

/**
 * Parcelable creator rebuilding GetCardInfoBySpayResult from a Parcel. newArray returns an array
 * of size null slots for the caller to fill.
 */
public final class GetCardInfoBySpayResultCreator implements Parcelable.Creator {
    @Override
    public final GetCardInfoBySpayResult createFromParcel(Parcel parcel) {
        return new GetCardInfoBySpayResult(parcel);
    }

    @Override
    public final GetCardInfoBySpayResult[] newArray(int size) {
        return new GetCardInfoBySpayResult[size];
    }
}
