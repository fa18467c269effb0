// Stand-in for the UnionPay TSM SDK's com.unionpay.tsmservice.mi.result.InitResult (proprietary, not served):
// the parcel constructor its Creator calls. No TSM service exists here, so no parcel ever holds one.
package com.unionpay.tsmservice.mi.result;

import android.os.Parcel;

public class InitResult {
    public InitResult(Parcel in) {
    }
}
