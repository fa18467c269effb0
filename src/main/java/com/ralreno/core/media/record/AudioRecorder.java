/*
 * Records microphone audio into a new AAC file in the temp directory, allowing one session at a
 * time through an atomic flag that startRecord sets and the shared stop path clears. startRecord
 * prepares and starts a MediaRecorder, then starts a Timer that polls the amplitude every 50 ms
 * and reports progress whenever the elapsed whole second changes. stopRecord and cancelRecord both
 * go through stopRecordInternal, which releases the recorder and gives up audio focus; cancel also
 * deletes the file. State changes are posted to the main thread, and on success the duration is
 * read back from the finished file with a MediaPlayer.
 */
package com.ralreno.core.media.record;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ralreno.core.util.ContantsPath;
import com.ralreno.core.util.FileCore;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioRecorder {
    public MediaRecorder mediaRecorder;
    public Timer timer;
    public TimerTask timerTask;
    private static final int AMPLITUDE_PERIOD_MS = 50;
    private static final String AUDIO_FILE_EXTENSION = ".aac";
    private static final int RECORD_START_OFFSET_MS = 40;
    // 通知给监听器的录音状态
    private static final int STATE_FAIL = 1;
    private static final int STATE_READY = 2;
    private static final int STATE_START = 3;
    private static final int STATE_END = 4;
    private static final int STATE_CANCEL = 5;
    private String filePath;
    private Context context;
    /**
     * Set by compareAndSet in startRecord, so a second start while recording fails; cleared on a
     * failed start or at the end of stopRecordInternal.
     */
    private AtomicBoolean recording = new AtomicBoolean(false);
    private HandlerThread handlerThread;
    private Handler handler;
    private AudioManager audioManager;
    /**
     * Decibel value derived from the peak amplitude, for example a peak of 1000 gives 20 *
     * log10(1000) = 60; a peak of 1 or less gives 0.
     */
    private double amplitudeDb;
    private AudioRecordListener listener;
    private long recordStartTime, recordStopTime;
    private File file;

    public AudioRecorder(Context context, AudioRecordListener listener) {
        // Bound to the main looper, so every callback sent through notifyState runs on the main
        // thread.
        handler = new Handler(Looper.getMainLooper());
        this.context = context.getApplicationContext();
        this.listener = listener;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        handlerThread = new HandlerThread("audio_recorder");
        handlerThread.start();
    }

    public void cancelRecord() {
        Log.d("cancelRecord");
        stopRecordInternal(true);
    }

    public double getRealTimeDB() {
        return amplitudeDb;
    }

    /**
     * Whole seconds since recordStartTime. For example, 2540 ms after the start gives 2; before
     * the timer starts, recordStartTime is 0 and the result is 0.
     */
    public int getRecordDuration() {
        return recordStartTime <= 0 ? 0 : (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
    }

    public boolean isRecording() {
        return recording.get();
    }

    //开始录音
    public void startRecord() {
        // Focus is requested before the busy check and is given up in stopRecordInternal or when
        // the start fails.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (recording.compareAndSet(false, true)) {
            Log.d("onStartRecord");
            // Zeroed so getRecordDuration reports 0 until startTimer sets the real start time.
            recordStartTime = recordStopTime = 0;
            String parentDir = ContantsPath.getOnconTempDirPath();
            FileCore.createDir(parentDir);
            // The file name is the current time in milliseconds plus ".aac", so each session
            // writes to a new file.
            filePath = parentDir + System.currentTimeMillis() + AUDIO_FILE_EXTENSION;
            file = new File(filePath);
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置文件输出格式与路径
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setOutputFile(filePath);
            //设置音频的格式
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioEncodingBitRate(96000);
            try {
                mediaRecorder.prepare();
                // READY is posted between prepare and start, and START only after start succeeds;
                // the timer starts last so that progress begins only once recording is running.
                notifyState(STATE_READY);
                mediaRecorder.start();
                notifyState(STATE_START);
                startTimer();
            } catch (IOException | RuntimeException e) {
                Log.e(e);
                // Undoes everything the start acquired and clears the flag so a later startRecord
                // can run, then reports FAIL.
                try {
                    mediaRecorder.release();
                } catch (Throwable t) {
                    Log.e(t);
                }
                mediaRecorder = null;
                audioManager.abandonAudioFocus(null);
                recording.set(false);
                notifyState(STATE_FAIL);
            }
        } else {
            Log.d("startRecord false, as current state is isRecording");
            notifyState(STATE_FAIL);
        }
    }

    //结束录音
    public void stopRecord() {
        Log.d("stopRecord");
        stopRecordInternal(false);
    }

    /**
     * Does nothing when no session is running, so repeated stop or cancel calls have no effect.
     * Errors from stop and release are only logged, so focus is still abandoned and the listener
     * is still notified. The callback is posted, so the listener runs after this method has
     * cleared the flag and cancelled the timer.
     */
    private void stopRecordInternal(boolean cancel) {
        if (recording.get()) {
            try {
                mediaRecorder.stop();
            } catch (Throwable e) {
                Log.e(e);
            }
            recordStopTime = System.currentTimeMillis();
            try {
                mediaRecorder.release();
            } catch (Throwable e) {
                Log.e(e);
            }
            mediaRecorder = null;
            audioManager.abandonAudioFocus(null);
            if (cancel) {
                // A cancelled session's partial file is removed before CANCEL is posted, so the
                // listener is never given a file for it.
                if (file != null && file.exists()) {
                    file.delete();
                }
                notifyState(STATE_CANCEL);
            } else {
                notifyState(STATE_END);
            }
            recording.set(false);
            cancelTimer();
        }
    }

    /**
     * getMaxAmplitude returns the peak since its previous call, so each 50 ms poll measures only
     * the latest interval; this runs on the Timer thread.
     */
    private void updateAmplitude() {
        if (mediaRecorder != null) {
            final double maxAmplitude = mediaRecorder.getMaxAmplitude() / 1.0;
            if (maxAmplitude > 1) {
                amplitudeDb = 20 * Math.log10(maxAmplitude);
            } else {
                amplitudeDb = 0;
            }
        }
    }

    /**
     * The first run happens at once, with the start time set 40 ms ahead, so the elapsed time is
     * -40 ms and -40 / 1000 truncates to 0; the first report is therefore second 0.
     */
    private void startTimer() {
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            // Starts at -1 so the very first tick always reports, after which a report is sent
            // only when the second value changes.
            private int lastSecond = -1;

            @Override
            public void run() {
                if (isRecording()) {
                    final int second = (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
                    try {
                        updateAmplitude();
                        if (second != lastSecond) {
                            lastSecond = second;
                            // Called on the Timer thread, not through the main-thread handler; the
                            // volume is the rounded dB value as text, for example 60.4 becomes
                            // "60".
                            listener.onRecordProgress(lastSecond, String.valueOf(Math.round(amplitudeDb)));
                        }
                    } catch (Throwable e) {
                        Log.e(e);
                    }
                }
            }
        };
        recordStartTime = System.currentTimeMillis() + RECORD_START_OFFSET_MS;
        timer.schedule(timerTask, 0, AMPLITUDE_PERIOD_MS);
    }

    private void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = null;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    private void quitHandlerThread() {
        if (handlerThread != null && handlerThread.isAlive()) {
            handlerThread.getLooper().quit();
        }
    }

    private void notifyState(final int state) {
        // The END case reads the file captured at post time, so a later start that replaces the
        // field does not change the file it measures and reports.
        final File recordFile = file;
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case STATE_END: {
                        long t = 0;
                        try {
                            // The duration comes from decoding the finished file; if create
                            // returns null or throws, t stays 0. The milliseconds are truncated to
                            // seconds, for example 5300 gives 5.
                            MediaPlayer mediaPlayer = MediaPlayer.create(OnconSDK.getContext(), Uri.fromFile(recordFile));
                            if (mediaPlayer != null) {
                                t = mediaPlayer.getDuration();
                                mediaPlayer.release();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int seconds = (int) (t / 1000);
                        listener.onRecordSuccess(recordFile, seconds);
                        break;
                    }
                    case STATE_START:
                        listener.onRecordStart(file);
                        break;
                    case STATE_CANCEL:
                        listener.onRecordCancel();
                        break;
                    case STATE_FAIL:
                        listener.onRecordFail();
                        break;
                    case STATE_READY:
                        listener.onRecordReady();
                        break;
                }
            }
        });
    }

}
