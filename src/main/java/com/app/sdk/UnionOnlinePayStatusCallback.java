/*
 * Forwards a pay-status result or error to the error callback held by the given HwOpenPayTask. It
 * then clears that callback so a later call will not reach it, and unbinds the task if it is still
 * bound. Both paths log, forward, clear and unbind in the same order.
 */
package com.app.sdk;

import android.os.Bundle;

public class UnionOnlinePayStatusCallback extends PayStatusCallback {
    public final HwOpenPayTask payTask;

    public UnionOnlinePayStatusCallback(HwOpenPayTask task) {
        this.payTask = task;
    }

    @Override // com.app.sdk.PayStatusCallback
    public void onResult(Bundle result) {
        LogUtil.log("HwOpenPayTask", "getUnionOnlinePayStatus---onResult---");
        // Because the callback is cleared after forwarding, a second onResult or onError finds
        // null and only unbinds.
        if (HwOpenPayTask.getErrorCallback(this.payTask) != null) {
            HwOpenPayTask.getErrorCallback(this.payTask).onResult(result);
            HwOpenPayTask.setErrorCallback(this.payTask, null);
        }
        if (HwOpenPayTask.isBound(this.payTask)) {
            HwOpenPayTask.unbind(this.payTask);
        }
    }

    @Override // com.app.sdk.PayStatusCallback
    public void onError(String errorCode, String errorMsg) {
        LogUtil.log("HwOpenPayTask", "getUnionOnlinePayStatus---onError--- errorCode is " + errorCode + " and errorMsg is " + errorMsg);
        if (HwOpenPayTask.getErrorCallback(this.payTask) != null) {
            HwOpenPayTask.getErrorCallback(this.payTask).onError(errorCode, errorMsg);
            HwOpenPayTask.setErrorCallback(this.payTask, null);
        }
        // Unbinding happens even when no callback was registered.
        if (HwOpenPayTask.isBound(this.payTask)) {
            HwOpenPayTask.unbind(this.payTask);
        }
    }
}
