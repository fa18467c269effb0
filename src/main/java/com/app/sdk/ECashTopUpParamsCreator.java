/*
 * Rebuilds ECashTopUpRequestParams from a Parcel through that class's Parcel constructor and makes
 * typed arrays of the requested size for Android's Parcelable mechanism.
 */
package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.ECashTopUpRequestParams;

public final class ECashTopUpParamsCreator implements
        Parcelable.Creator<ECashTopUpRequestParams>
{
    @Override
    public final ECashTopUpRequestParams createFromParcel(
            Parcel source)
    {
        return new ECashTopUpRequestParams(source);
    }

    @Override
    public final ECashTopUpRequestParams[] newArray(int size)
    {
        return new ECashTopUpRequestParams[size];
    }
}
