// Stand-in for the UnionPay TSM SDK's com.unionpay.tsmservice.request.AppDeleteRequestParams (proprietary, not served):
// the parcel constructor its Creator calls. No TSM service exists here, so no parcel ever holds one.
package com.unionpay.tsmservice.request;

import android.os.Parcel;

public class AppDeleteRequestParams {
    public AppDeleteRequestParams(Parcel in) {
    }
}
