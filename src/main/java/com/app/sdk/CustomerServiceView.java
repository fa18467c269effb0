package com.app.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The native container of the RN component "RNTCustomerServiceView"; JS lays its children out in it.
 */
public class CustomerServiceView extends FrameLayout {
    public CustomerServiceView(Context context) {
        super(context);
    }
}
