package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.SeAppListItem;

/**
 * Parcelable creator rebuilding SeAppListItem from a Parcel. newArray returns size null slots.
 */
public final class SeAppListItemCreator implements Parcelable.Creator {
    @Override
    public final SeAppListItem createFromParcel(Parcel parcel) {
        return new SeAppListItem(parcel);
    }

    @Override
    public final SeAppListItem[] newArray(int size) {
        return new SeAppListItem[size];
    }
}
