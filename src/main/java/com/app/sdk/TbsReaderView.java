package com.app.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The native view of the RN file reader (ReactTbsViewManager): the TBS reader opens a file inside it.
 */
public class TbsReaderView extends FrameLayout {
    public TbsReaderView(Context context) {
        super(context);
    }
}
