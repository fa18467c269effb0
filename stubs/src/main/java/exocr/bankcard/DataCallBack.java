// Stand-in for the exocr bank-card OCR SDK's result callback: the SDK can't be had.
package exocr.bankcard;

import android.graphics.Bitmap;

public interface DataCallBack {
    void onRecSuccess(int status, EXBankCardInfo info);

    void onRecCanceled(int status);

    void onRecFailed(int status, Bitmap bitmap);

    void onCameraDenied();
}
