package com.app.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.CloseChannelRequestParams;

/**
 * Rebuilds CloseChannelRequestParams through its Parcel constructor.
 */
public final class CloseChannelParamsCreator
  implements Parcelable.Creator
{
  @Override
  public final CloseChannelRequestParams createFromParcel(Parcel paramParcel)
  {
    return new CloseChannelRequestParams(paramParcel);
  }

  @Override
  public final CloseChannelRequestParams[] newArray(int paramInt)
  {
    return new CloseChannelRequestParams[paramInt];
  }
}
