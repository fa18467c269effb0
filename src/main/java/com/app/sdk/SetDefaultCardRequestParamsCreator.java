/*
 * Rebuilds SetDefaultCardRequestParams from a Parcel through its Parcel constructor and allocates
 * arrays of the requested size whose elements start as null.
 */
package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.SetDefaultCardRequestParams;

public final class SetDefaultCardRequestParamsCreator implements Parcelable.Creator {
	@Override
	public final SetDefaultCardRequestParams createFromParcel(Parcel parcel) {
		return new SetDefaultCardRequestParams(parcel);
	}

	@Override
	public final SetDefaultCardRequestParams[] newArray(int size) {
		return new SetDefaultCardRequestParams[size];
	}
}
