// Stand-in for the exocr ID-card OCR SDK's entry point: the SDK and its recognition engine can't
// be had. There is no scan view, so the look settings have nothing to style; recognizeWithSide
// answers that recognition failed, and the user types the name and ID number by hand.
package exocr.idcard;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;

import exocr.exocrengine.EXIDCardResult;

public class IDCardManager {
    public static final int STATUS_ENGINE_MISSING = -1;

    public interface IDCallBack {
        void onRecSuccess(int status, EXIDCardResult result);

        void onRecCanceled(int status);

        void onRecFailed(int status, Bitmap bitmap);

        void onCameraDenied();
    }

    private static final IDCardManager instance = new IDCardManager();

    public static IDCardManager getInstance() {
        return instance;
    }

    public void setView(View view) {
    }

    public void setShowLogo(boolean show) {
    }

    public void setShowPhoto(boolean show) {
    }

    public void setPhotoRecUseOriginalImg(boolean useOriginal) {
    }

    public void setPackageName(String packageName) {
    }

    public void setScanLine(Resources resources, int drawableId) {
    }

    public void setScanFrameColor(int color) {
    }

    public void setTipRightColor(int color) {
    }

    public void setAutoFlash(boolean autoFlash) {
    }

    /** No engine is there to read either side: the caller hears at once that recognition failed. */
    public void recognizeWithSide(IDCallBack callBack, Activity activity, boolean front) {
        callBack.onRecFailed(STATUS_ENGINE_MISSING, null);
    }
}
