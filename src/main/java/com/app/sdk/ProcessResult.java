/*
 * Immutable pair of a boolean flag and a byte array; the array reference is stored and returned as
 * given, without copying.
 */
package com.app.sdk;

public final class ProcessResult {
    private final boolean flag;
    private final byte[] data;

    public ProcessResult(boolean flag, byte[] data) {
        this.flag = flag;
        this.data = data;
    }

    public boolean getFlag() {
        return flag;
    }

    public byte[] getData() {
        return data;
    }
}
