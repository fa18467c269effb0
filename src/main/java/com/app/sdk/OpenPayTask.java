/*
 * Connects to a remote payment service by binding an Android service and reports results through
 * callbacks. The constructor builds a service connection and a status listener around this task,
 * and the static accessors expose its private state to those classes and to the init and request
 * tasks. connectAsync and requestAsync run those tasks on new executor threads. bindService holds
 * the shared lock, binds by action and package, and blocks on the lock until a service is set. A
 * failed bind or a failed wait goes to notifyFailure, which reports to whichever callbacks are set
 * and then unbinds.
 */
package com.app.sdk;

import ch.qos.logback.core.status.StatusListener;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;

public class OpenPayTask {
    private static final String TAG = "HwOpenPayTask";
    private static final String OPEN_API_ACTION = "com.huawei.nfc.action.OPEN_AIDL_API_PAY";
    private static final String WALLET_PACKAGE = "com.huawei.wallet";
    private ErrorCallback errorCallback;
    private ServiceConnection connection;
    private PayCallback callback;
    /**
     * Weak reference so the task does not keep the Context alive; once it is collected, bind and
     * unbind skip the platform call.
     */
    private WeakReference contextRef;
    private boolean bound;
    private OpenService service;
    /**
     * Zero-length array used only as a monitor; bindService waits on it, and getLock hands it out
     * so other classes can synchronize on the same object.
     */
    private final byte[] lock;
    private StatusListener listener;

    // Accessors used by the connection, status listener and task classes.
    public static OpenService setService(OpenPayTask task, OpenService service) {
        task.service = service;
        return service;
    }

    public static ErrorCallback getErrorCallback(OpenPayTask task) {
        return task.errorCallback;
    }

    public static ErrorCallback setErrorCallback(OpenPayTask task, ErrorCallback errorCallback) {
        task.errorCallback = errorCallback;
        return errorCallback;
    }

    public static boolean isBound(OpenPayTask task) {
        return task.bound;
    }

    public static void callUnbindService(OpenPayTask task) {
        task.unbindService();
    }

    public static PayCallback setCallback(OpenPayTask task, PayCallback callback) {
        task.callback = callback;
        return callback;
    }

    public static byte[] getLock(OpenPayTask task) {
        return task.lock;
    }

    public static void callBindService(OpenPayTask task) {
        task.bindService();
    }

    public static OpenService getService(OpenPayTask task) {
        return task.service;
    }

    public static StatusListener getStatusListener(OpenPayTask task) {
        return task.listener;
    }

    public static void callNotifyFailure(OpenPayTask task) {
        task.notifyFailure();
    }

    private void unbindService() {
        // The guard makes repeated unbinds no-ops, since both notifyFailure and callUnbindService
        // can reach here.
        if (!this.bound) {
            return;
        }
        // State is reset before the platform call, so a skipped or throwing unbind still leaves
        // the task ready to bind again.
        this.bound = false;
        this.service = null;
        if (this.contextRef != null && this.connection != null) {
            Logger3.d(TAG, "---unbindService---start");
            try {
                Context context = (Context) this.contextRef.get();
                if (context != null) {
                    context.unbindService(this.connection);
                }
            } catch (Exception e) {
            }

            Logger3.d(TAG, "---unbindService---end");
        }
    }

    private void notifyFailure() {
        Logger3.d(TAG, "--failResult--:");
        if (this.callback != null) {
            // Result code 0 with an empty Bundle is what the pay callback receives on failure,
            // alongside the fixed error code and message sent to errorCallback.
            this.callback.onResult(0, new Bundle());
        }

        if (this.errorCallback != null) {
            this.errorCallback.onError("003", "WALLET VERSION LOWER");
        }

        this.unbindService();
    }

    private void bindService() {
        synchronized (this.lock){
            // A service that is already set means the task is connected, so no second bind is
            // made.
            if (this.service == null) {
                Intent intent = new Intent("com.huawei.nfc.action.OPEN_AIDL_API_PAY");
                intent.setPackage("com.huawei.wallet");
                Logger3.d(TAG, "---bindService---start");
                boolean bindResult = false;
                if (this.contextRef != null) {
                    Context context = (Context) this.contextRef.get();
                    if (context != null) {
                        // Flag 1 is Context.BIND_AUTO_CREATE, which starts the remote service if
                        // needed; a cleared context leaves bindResult false and so leads to
                        // notifyFailure.
                        bindResult = context.bindService(intent, this.connection, 1);
                    }
                }

                Logger3.d(TAG, "---bindService---end:" + bindResult);
                if (!bindResult) {
                    this.notifyFailure();
                } else {
                    this.bound = true;
                    if (this.service == null) {
                        try {
                            Logger3.d(TAG, "--waiting--");
                            // wait releases the lock and parks this thread until notify is called
                            // on the same monitor; any exception here, interruption included, is
                            // treated as a failed connection.
                            this.lock.wait();
                        } catch (Exception e) {
                            Logger3.e(TAG, "---InterruptedException--");
                            this.notifyFailure();
                        }
                    } else {
                        Logger3.d(TAG, "---initNfcService---isConnection mOpenService not null");
                    }
                }
            } else {
                Logger3.d(TAG, "---initNfcService---mOpenService not null");
            }

        }
    }

    public OpenPayTask(Context context) {
        this.lock = new byte[0];
        // The connection and listener are built with this task so they can reach its state.
        this.connection = new OpenServiceConnection(this, null);
        this.listener = new PayStatusCallback(this);
        this.contextRef = new WeakReference(context);
    }

    public void connectAsync(ErrorCallback errorCallback) {
        InitServiceTask initTask = new InitServiceTask(this, errorCallback);
        // Each call creates a new cached thread pool and returns at once; errors arrive through
        // the supplied errorCallback rather than as exceptions.
        Executors.newCachedThreadPool().execute(initTask);
    }

    public void requestAsync(String request, PayCallback callback) {
        SendRequestTask requestTask = new SendRequestTask(this, callback, request);
        Executors.newCachedThreadPool().execute(requestTask);
    }
}
