/*
 * Wraps fingerprint authentication so its outcomes reach an AuthResultListener as string codes,
 * and gives a static check of whether the device can use fingerprints at all. authenticate starts
 * a session with this object as the callback. The callback overrides turn errors, failed matches
 * and success into listener calls. The session's cancel handle is shared between authenticate, the
 * success callback and cancel.
 */
package com.app.sdk;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class FingerprintAuthHandler extends FingerprintHelper.AuthCallback {

    private Activity activity;
    private final FingerprintHelper fingerprintManager;
    private AuthResultListener authCallback;

    /**
     * Holds the handle for the current session so cancel() or a success can stop it; it is null
     * when no session is being tracked.
     */
    private CancelHandle cancellationSignal;

    public FingerprintAuthHandler(Activity activity, AuthResultListener authCallback) {
        this.activity = activity;
        this.authCallback = authCallback;
        fingerprintManager = FingerprintHelper.from(activity);
    }

    /**
     * Nulling the field after cancelling means a second call, such as cancel() after a success,
     * does nothing.
     */
    private void cancelSignal() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    private static KeyguardManager getKeyguardManager(Activity activity) {
        return (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * The checks run in a fixed order and the first one that fails decides the result. For
     * example, a device with a sensor and enrolled fingerprints but no secure lock screen returns
     * "NOT_AVAILABLE".
     */
    public static String getFingerprintStatus(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "NOT_SUPPORTED";
        }

        KeyguardManager keyguardManager = getKeyguardManager(activity);
        FingerprintHelper fingerprintManagerCompat = FingerprintHelper.from(activity);

        if (fingerprintManagerCompat == null || !fingerprintManagerCompat.isHardwareDetected()) {
            return "NOT_PRESENT";
        }

        if (keyguardManager == null || !keyguardManager.isKeyguardSecure()) {
            return "NOT_AVAILABLE";
        }

        if (!fingerprintManagerCompat.hasEnrolledFingerprints()) {
            return "NOT_ENROLLED";
        }

        return "IS_SUPPORTED";
    }

    /**
     * Each call replaces the stored handle, so cancel() reaches only the most recent session.
     */
    public void authenticate(FingerprintHelper.CryptoHolder cryptoObject) {

        cancellationSignal = new CancelHandle();
        fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {

        // Known framework error codes become their constant names, so the listener gets a stable
        // name instead of a bare number.
        String errorName;
        switch (errMsgId) {
            case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
                errorName = "FINGERPRINT_ERROR_CANCELED";
                break;
            case FingerprintManager.FINGERPRINT_ERROR_HW_NOT_PRESENT:
                errorName = "FINGERPRINT_ERROR_HW_NOT_PRESENT";
                break;
            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
                errorName = "FINGERPRINT_ERROR_HW_UNAVAILABLE";
                break;
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                errorName = "FINGERPRINT_ERROR_LOCKOUT";
                break;
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT:
                errorName = "FINGERPRINT_ERROR_LOCKOUT_PERMANENT";
                break;
            case FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS:
                errorName = "FINGERPRINT_ERROR_NO_FINGERPRINTS";
                break;
            case FingerprintManager.FINGERPRINT_ERROR_NO_SPACE:
                errorName = "FINGERPRINT_ERROR_NO_SPACE";
                break;
            case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
                errorName = "FINGERPRINT_ERROR_TIMEOUT";
                break;
            case FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS:
                errorName = "FINGERPRINT_ERROR_UNABLE_TO_PROCESS";
                break;
            case FingerprintManager.FINGERPRINT_ERROR_VENDOR:
                errorName = "FINGERPRINT_ERROR_VENDOR";
                break;
            case FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED:
                errorName = "FINGERPRINT_ERROR_USER_CANCELED";
                break;
            // An unlisted code is passed on as its decimal text, so 1001 becomes "1001".
            default:
                errorName = "" + errMsgId;
                break;
        }


        if (authCallback != null)
            authCallback.onError(errorName, errString.toString());
    }

    /**
     * A finger that does not match is reported with a fixed code and an empty message. The handle
     * is kept, so the session can still be cancelled.
     */
    @Override
    public void onAuthenticationFailed() {
        if (authCallback != null)
            authCallback.onFailed("AUTHENTICATION_FAILED", "");
    }

    /**
     * The listener is notified before the handle is cleared, so the result reaches it first.
     */
    @Override
    public void onAuthenticationSucceeded(FingerprintHelper.AuthResult result) {
        if (authCallback != null)
            authCallback.onSucceeded(result);
        cancelSignal();
    }

    public void cancel() {
        cancelSignal();
    }
}
