/*
 * A clickable span for the result screen's rich text: a tap hands the activity to
 * CustomerPhoneUtil.phone, and a long press does nothing.
 */
package com.melvezo.maojiuhui.view.activity.result;

import com.lorravex.zl.util.CustomerPhoneUtil;
import com.lorravex.zl.util.RichTextFactory;

/**
 * A tap on the service number calls customer service.
 */
class ServicePhoneClickSpan extends RichTextFactory.RichSpanner.ClickSpanner {
    final InitAccountResultActivity activity;

    ServicePhoneClickSpan(InitAccountResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpannerClick() {
        CustomerPhoneUtil.phone(activity);
    }

    @Override
    public void onSpannerLongClick() {
    }
}
