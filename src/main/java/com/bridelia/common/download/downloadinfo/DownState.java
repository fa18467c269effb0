/*
 * Download lifecycle states, each paired with a fixed integer from 0 to 5 for storage.
 */
package com.bridelia.common.download.downloadinfo;

/**
 * 下载状态, with the number DownloadInfo stores.
 */
public enum DownState {
    START(0), DOWN(1), PAUSE(2), STOP(3), ERROR(4), FINISH(5);

    private final int state;

    DownState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
