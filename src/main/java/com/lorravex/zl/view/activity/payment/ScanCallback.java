package com.lorravex.zl.view.activity.payment;

/**
 * Given to ScanCodeActivity.startActivity by a caller that only wants the scanned text; the scan
 * screen hands it over and closes.
 */
public interface ScanCallback {

    void onScanned(String text);
}
