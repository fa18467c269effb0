/*
 * Forwards each click on the view it is attached to to a static method of the held payment
 * activity, passing that activity.
 */
package com.app.sdk;

import android.view.View;

import com.unionpay.UPPayWapActivity;

public final class ViewClickListener implements View.OnClickListener {
    public final UPPayWapActivity activity;

    public ViewClickListener(UPPayWapActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        UPPayWapActivity.OooO0o(this.activity);
    }
}
