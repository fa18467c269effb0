// Stand-in for the UnionPay TSM SDK's com.unionpay.tsmservice.data.NinePatchInfo (proprietary, not served):
// the parcel constructor its Creator calls. No TSM service exists here, so no parcel ever holds one.
package com.unionpay.tsmservice.data;

import android.os.Parcel;

public class NinePatchInfo {
    public NinePatchInfo(Parcel in) {
    }
}
