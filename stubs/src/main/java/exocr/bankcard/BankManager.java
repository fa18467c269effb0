// Stand-in for the exocr bank-card OCR SDK's entry point: the SDK and its recognition engine
// can't be had. There is no scan view, so the look settings have nothing to style; recognize
// answers that recognition failed, and the user types the card by hand.
package exocr.bankcard;

import android.app.Activity;
import android.view.View;

public class BankManager {
    public static final int STATUS_ENGINE_MISSING = -1;

    public enum supportOrientations {
        onlyLandscapeLeft
    }

    private static final BankManager instance = new BankManager();

    public static BankManager getInstance() {
        return instance;
    }

    public void setView(View view) {
    }

    public void showLogo(boolean show) {
    }

    public void setShowPhoto(boolean show) {
    }

    public void setPhotoRecUseOriginalImg(boolean useOriginal) {
    }

    public void setPackageName(String packageName) {
    }

    public void setRecoSupportOrientation(supportOrientations orientation) {
    }

    public void setScanFrameColor(int color) {
    }

    public void setLaserColor(int color) {
    }

    public void setScanTipColor(int color) {
    }

    public void setAutoFlash(boolean autoFlash) {
    }

    /** No engine is there to read the card: the caller hears at once that recognition failed. */
    public void recognize(DataCallBack callBack, Activity activity) {
        callBack.onRecFailed(STATUS_ENGINE_MISSING, null);
    }
}
