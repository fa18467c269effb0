// Stand-in for the UnionPay TSM SDK's com.unionpay.tsmservice.data.TransactionDetail (proprietary, not served):
// the parcel constructor its Creator calls. No TSM service exists here, so no parcel ever holds one.
package com.unionpay.tsmservice.data;

import android.os.Parcel;

public class TransactionDetail {
    public TransactionDetail(Parcel in) {
    }
}
