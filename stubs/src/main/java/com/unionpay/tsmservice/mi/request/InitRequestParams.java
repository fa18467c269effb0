// Stand-in for the UnionPay TSM SDK's com.unionpay.tsmservice.mi.request.InitRequestParams (proprietary, not served):
// the parcel constructor its Creator calls. No TSM service exists here, so no parcel ever holds one.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;

public class InitRequestParams {
    public InitRequestParams(Parcel in) {
    }
}
