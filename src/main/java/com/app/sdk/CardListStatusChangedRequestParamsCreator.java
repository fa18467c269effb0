/*
 * Rebuilds CardListStatusChangedRequestParams objects for Android's Parcelable machinery:
 * createFromParcel passes the parcel to the class's own constructor, and newArray allocates a
 * typed array whose slots start null.
 */
package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.CardListStatusChangedRequestParams;

public final class CardListStatusChangedRequestParamsCreator implements Parcelable.Creator<CardListStatusChangedRequestParams> {
    @Override // android.os.Parcelable.Creator
    public final CardListStatusChangedRequestParams createFromParcel(Parcel parcel) {
        return new CardListStatusChangedRequestParams(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final CardListStatusChangedRequestParams[] newArray(int size) {
        return new CardListStatusChangedRequestParams[size];
    }
}
