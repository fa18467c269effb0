/* Stand-in for the NetEase NIM UI kit (not served): picture size of image messages */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.res.Resources;

public abstract class MsgViewHolderThumbBase {
    public static int getImageMaxEdge() {
        return (int) (0.5 * Resources.getSystem().getDisplayMetrics().widthPixels);
    }
}
