// Stand-in for the UnionPay TSM SDK's com.unionpay.tsmservice.data.SeAppListItem (proprietary, not served):
// the parcel constructor its Creator calls. No TSM service exists here, so no parcel ever holds one.
package com.unionpay.tsmservice.data;

import android.os.Parcel;

public class SeAppListItem {
    public SeAppListItem(Parcel in) {
    }
}
