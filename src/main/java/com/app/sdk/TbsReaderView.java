package com.app.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container that the TBS file reader draws a document into.
 */
public class TbsReaderView extends FrameLayout {

    public TbsReaderView(Context context) {
        super(context);
    }
}
