// Stand-in for the UnionPay TSM SDK's com.unionpay.tsmservice.result.AddCardResult (proprietary, not served):
// the parcel constructor its Creator calls. No TSM service exists here, so no parcel ever holds one.
package com.unionpay.tsmservice.result;

import android.os.Parcel;

public class AddCardResult {
    public AddCardResult(Parcel in) {
    }
}
