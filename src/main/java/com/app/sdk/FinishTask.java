/*
 * Runnable that finishes the target's delegate; the target must be a FinishTargetImpl, or run
 * throws ClassCastException.
 */
package com.app.sdk;

public class FinishTask implements Runnable {
    public final FinishTarget target;

    public FinishTask(FinishTarget stream) {
        this.target = stream;
    }

    @Override
    public void run() {
        ((FinishTargetImpl) target).delegate.finish();
    }
}
