/*
 * Callback with the bytes read so far, the total length, and whether reading has ended.
 */
package com.bridelia.common.download.http;

/**
 * 下载进度
 */
public interface ProgressListener {
    void update(long readLength, long countLength, boolean done);
}
