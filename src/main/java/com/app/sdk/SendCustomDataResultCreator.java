/*
 * Lets the Android parcel system rebuild SendCustomDataResult objects by handing the Parcel to
 * that class's Parcel constructor, and allocates arrays of that type.
 */
package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.result.SendCustomDataResult;

public final class SendCustomDataResultCreator
        implements Parcelable.Creator {

    public SendCustomDataResultCreator() {
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public SendCustomDataResult createFromParcel(Parcel p) {
        return new SendCustomDataResult(p);
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public SendCustomDataResult[] newArray(int size) {
        // Elements start null; a negative size throws NegativeArraySizeException.
        return new SendCustomDataResult[size];
    }
}
