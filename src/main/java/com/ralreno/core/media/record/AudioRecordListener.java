/*
 * Callback contract through which the recorder reports readiness, start with its output file,
 * progress, success with a measured duration, failure and cancellation.
 */
package com.ralreno.core.media.record;

import java.io.File;

/**
 * 录音状态回调
 * onRecordProgress 中 seconds 为已录制的秒数，volume 为当前音量的分贝值
 */
public interface AudioRecordListener {

    void onRecordReady();

    void onRecordStart(File audioFile);

    void onRecordSuccess(File audioFile, long durationSeconds);

    void onRecordProgress(int seconds, String volume);

    void onRecordFail();

    void onRecordCancel();
}
