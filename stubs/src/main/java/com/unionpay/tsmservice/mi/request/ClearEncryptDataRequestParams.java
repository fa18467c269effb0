// Stand-in for the UnionPay TSM SDK's com.unionpay.tsmservice.mi.request.ClearEncryptDataRequestParams (proprietary, not served):
// the parcel constructor its Creator calls. No TSM service exists here, so no parcel ever holds one.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;

public class ClearEncryptDataRequestParams {
    public ClearEncryptDataRequestParams(Parcel in) {
    }
}
