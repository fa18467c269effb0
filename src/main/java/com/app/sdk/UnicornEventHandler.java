package com.app.sdk;

import android.content.Context;

import com.qiyukf.unicorn.api.event.UnicornEventBase;

/**
 * The app's handler of the customer-service SDK's event type 5; it keeps the context the SDK's
 * screens run in.
 */
public class UnicornEventHandler implements UnicornEventBase {

    private final Context context;

    public UnicornEventHandler(Context context) {
        this.context = context;
    }
}
