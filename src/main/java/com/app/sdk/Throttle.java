/*
 * Rate gate with growing back-off: isAllowed returns true until the current time passes
 * nextAllowedTime, then opens the next window and returns false. Window delays grow fourfold, 20,
 * 80, 320 ms and on up to 327680, and then stay there; the constructor takes the first one.
 */
package com.app.sdk;

public class Throttle {

    /**
     * Static, so changing either value affects every instance.
     */
    public static long maxDelay = 327680L;
    public static long multiplier = 4;

    public static final long DEFAULT_DELAY = 20;
    private static long UNSET = -1;


    private long currentDelay = DEFAULT_DELAY;
    private long nextAllowedTime;
    private long startTime = UNSET;


    public Throttle(long startTime) {
        this.startTime = startTime;
        nextAllowedTime = now() + takeDelay();
    }

    public Throttle() {
        nextAllowedTime = now() + takeDelay();
    }

    private long takeDelay() {
        long ret = currentDelay;
        if (currentDelay < maxDelay) {
            currentDelay *= multiplier;
        }
        return ret;
    }

    /**
     * Once startTime is set, time stands still at that value.
     */
    private long now() {
        if (startTime != UNSET) {
            return startTime;
        }
        return System.currentTimeMillis();
    }

    public boolean isAllowed() {
        long now = now();
        if (now  > nextAllowedTime) {
            long delay = takeDelay();
            nextAllowedTime = now + delay;
            return false;
        } else {
            return true;
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


}
