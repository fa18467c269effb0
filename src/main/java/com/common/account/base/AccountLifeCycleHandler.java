/*
 * Extends the default life-cycle handler so that, after the base class handles a move to
 * background or foreground, the same event is forwarded to one optional listener.
 */
package com.common.account.base;

import com.lorravex.zl.common.DefaultLifeCycleHandler;

public class AccountLifeCycleHandler extends DefaultLifeCycleHandler {


    @Override
    public void onBackground() {
        super.onBackground();
        if (listener != null) {
            listener.onBackground();
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (listener != null) {
            listener.onForeground();
        }
    }



    private OnLifeCycleHandlerListener listener;

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setOnLifeCycleHandlerListenr(OnLifeCycleHandlerListener listener) {
        this.listener = listener;
    }

    public interface OnLifeCycleHandlerListener {
        void onBackground();
        void onForeground();
    }
}
