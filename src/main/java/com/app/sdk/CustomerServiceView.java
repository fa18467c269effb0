package com.app.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container React Native lays the customer-service entry out in.
 */
public class CustomerServiceView extends FrameLayout {

    public CustomerServiceView(Context context) {
        super(context);
    }
}
