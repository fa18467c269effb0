/*
 * Parcelable creator the platform calls to rebuild CloseChannelRequestParams from a Parcel and to
 * allocate typed arrays of them.
 */
package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.CloseChannelRequestParams;

public final class CloseChannelParamsCreator
  implements Parcelable.Creator
{
  @Override
  public final CloseChannelRequestParams createFromParcel(Parcel parcel)
  {
    return new CloseChannelRequestParams(parcel);
  }

  @Override
  public final CloseChannelRequestParams[] newArray(int size)
  {
    return new CloseChannelRequestParams[size];
  }
}
