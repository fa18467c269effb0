package com.app.sdk;

/**
 * Remembers that a device check found a risk (a listed device id, a proxy, an open probe port),
 * so the app can ask whether this device is at risk.
 */
public final class RiskHandler {

    private static volatile boolean risky;

    private RiskHandler() {
    }

    public static void handleRisk() {
        risky = true;
    }

    public static boolean isRisky() {
        return risky;
    }
}
