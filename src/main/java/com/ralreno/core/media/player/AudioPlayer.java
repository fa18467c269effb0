/*
 * Plays one audio file path at a time, routing paths that end in .amr or .caf to an AmrPlayer and
 * all other paths to a lazily created Android MediaPlayer. start sets the playing flag and saves
 * the current audio mode and speakerphone state. It then switches routing from a stored speaker
 * preference and either hands the path to the engine or prepares the MediaPlayer, whose prepared
 * callback starts playback on a new thread. While playing, a Timer reports progress to the
 * listener every second. stop, interrupt and natural completion share one teardown: abandon focus,
 * release the player, restore the saved audio state, cancel timers and null the player.
 * setDataSource must be called before start or getDuration, since both lower-case the path.
 */
package com.ralreno.core.media.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import com.app.sdk.AmrPlayer;
import com.ralreno.core.util.AudioPlayerUtil;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.MD5Util;
import com.ralreno.oncon.OnconSDK;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioPlayer {

    /**
     * Period of progress ticks, and also the step added to the counted position for amr/caf files
     * on each tick.
     */
    private static final int updateIntervalMs = 1000;

    /**
     * Static, so it is shared by every instance, but it guards only the lazy creation in
     * ensureMediaPlayer.
     */
    private static final Object lock = new Object();

    /**
     * The compare-and-set in start lets only one start run until stop, interrupt or completion
     * clears the flag; timer ticks also report only while it is set.
     */
    private AtomicBoolean playing = new AtomicBoolean(false);

    private String dataSource;

    /**
     * Captured by applyAudioRouting on each start and written back by restoreAudioState at
     * teardown.
     */
    private int savedAudioMode;

    private MediaPlayer mediaPlayer;
    private AmrPlayer audioEngine;

    private boolean savedSpeakerphoneOn;

    private Timer timer;

    private TimerTask timerTask;

    /**
     * For amr/caf files the position is not read from the engine; it is counted up by the timer
     * and zeroed by resetTimers.
     */
    private long positionMillis = 0;

    /**
     * Zero means not loaded yet; the first amr/caf tick fills it from getDuration.
     */
    private long durationMillis = 0;

    private AudioManager audioManager;

    private AudioFocusChangeListener focusListener;

    private SharedPreferences preferences;

    private SharedPreferences.Editor editor;

    private AudioPlayListener listener;


    public AudioPlayer(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.focusListener = new AudioFocusChangeListener(audioManager);
        // The preference file name is an MD5 of a fixed string and comes from the SDK context, so
        // every instance shares the same speaker setting.
        this.preferences = OnconSDK.getContext().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        this.editor = preferences.edit();
        this.audioEngine = new AmrPlayer();
    }

    /**
     * 当前播放位置，单位：毫秒
     */
    public int getCurrentPosition() {
        // Returns -1 when no MediaPlayer exists, for example during amr/caf playback, or when the
        // call throws.
        int position = -1;
        try {
            if (mediaPlayer != null) {
                position = mediaPlayer.getCurrentPosition();
            }
        } catch (Throwable e) {
            Log.e(e);
        }
        return position;
    }

    /**
     * 长度，单位：毫秒
     */
    public long getDuration() {
        // Gives whole seconds from AudioPlayerUtil times 1000; for example, 7 seconds becomes 7000
        // ms. Any exception yields 0.
        if (isAmrOrCaf(dataSource.toLowerCase())) {
            // amr/caf 格式
            long duration = 0;
            try {
                return AudioPlayerUtil.getAudioSeconds(dataSource) * 1000L;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return duration;
        }

        long duration = 0;
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(dataSource);
            // 这里获取的是毫秒
            String dur = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Missing or non-numeric metadata makes parseLong throw; it is caught and 0 is
            // returned.
            duration = Long.parseLong(dur);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (mmr != null) {
                try { mmr.release(); } catch (Exception ignored) { } // throws IOException since API 29
            }
        }
        return duration;
    }

    /**
     * 中断播放
     */
    public void interrupt() {
        playing.set(false);
        try {
            if (listener != null) {
                // interrupt reports onInterrupt, whereas stop reports onCompletion.
                listener.onInterrupt(dataSource);
            }

            if (audioManager != null && focusListener != null) {
                focusListener.setAudioPlayer(null);
                audioManager.abandonAudioFocus(focusListener);
            }

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }

            if (audioEngine != null && isAmrOrCaf(dataSource.toLowerCase())) {
                audioEngine.stop();
            }
        } catch (Throwable e) {
            Log.e(e);
        }

        // Sits outside the try, so the audio mode and speaker state are restored even when
        // teardown threw.
        restoreAudioState();
        resetTimers();

        // Cleared so the next start builds a fresh player through ensureMediaPlayer.
        mediaPlayer = null;
    }

    public boolean isPlaying() {
        return playing.get();
    }

    public boolean isSpeakerphoneOn() {
        // A missing value reads as false, which selects earpiece routing in applyAudioRouting.
        return preferences.getBoolean(hashKey("SpeakerphoneOn"), false);
    }

    public void seekTo(int milliseconds) {
        try {
            // With no current MediaPlayer, as in amr/caf playback or after stop, the exception is
            // logged and nothing happens.
            mediaPlayer.seekTo(milliseconds);
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    public void setAudioPlayerListener(AudioPlayListener listener) {
        // A null argument is ignored, so the previous listener stays in place.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setSpeakerphoneOn(boolean on) {
        // Routing is applied only in start, so a change affects the next playback, not the current
        // one.
        editor.putBoolean(hashKey("SpeakerphoneOn"), on);
        editor.apply();
    }

    /**
     * 开始播放
     */
    public void start() {
        // A call made while already playing returns at once without side effects.
        if (!playing.compareAndSet(false, true)) {
            return;
        }

        try {
            applyAudioRouting();

            if (isAmrOrCaf(dataSource.toLowerCase()) && audioEngine != null) {
                // amr/caf 格式
                startPositionTimer();
                // The timer starts before play is called. stop is passed as the callback, and for
                // amr/caf paths stop reports onCompletion.
                audioEngine.play(dataSource, this::stop);
                return;
            }

            ensureMediaPlayer();
            // reset returns the player to the idle state that setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(dataSource);
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // Preparation is synchronous, but playback begins only in the onPrepared callback, so
            // start returns before audio is heard.
            mediaPlayer.prepare();

        } catch (Throwable e) {
            Log.e(e);
            // Any failure unwinds through stop, which clears the flag and restores the saved audio
            // state.
            stop();
        }

    }

    /**
     * 停止播放
     */
    public void stop() {
        playing.set(false);
        try {
            if (audioManager != null && focusListener != null) {
                focusListener.setAudioPlayer(null);
                audioManager.abandonAudioFocus(focusListener);
            }

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    // onCompletion fires here only if the player was actually playing; a player
                    // that is prepared but not started is released silently.
                    if (listener != null) {
                        // 强制停止，也要回调一次结束事件
                        listener.onCompletion(dataSource);
                    }
                }
                mediaPlayer.release();
            }

            if (audioEngine != null && isAmrOrCaf(dataSource.toLowerCase())) {
                // amr/caf 格式
                audioEngine.stop();
                // For amr/caf paths, onCompletion is reported on every stop call, whether or not
                // the engine was still playing.
                if (listener != null) {
                    // 结束，也要回调一次结束事件
                    listener.onCompletion(dataSource);
                }
            }
        } catch (Throwable e) {
            Log.e(e);
        }

        restoreAudioState();
        resetTimers();

        mediaPlayer = null;
    }

    private void resetTimers() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = null;

        if (timer != null) {
            timer.cancel();
        }
        timer = null;

        // Zeroing both makes the next amr/caf run count from 0 and reload its duration.
        positionMillis = 0;
        durationMillis = 0;
    }

    private void applyAudioRouting() {
        if (audioManager == null) {
            return;
        }

        // Overwritten on every start, so a start without a matching teardown loses the earlier
        // saved values.
        savedAudioMode = audioManager.getMode();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();

        // The speaker choice uses normal mode with the speaker on; otherwise communication mode
        // with the speaker off routes audio to the earpiece.
        if (isSpeakerphoneOn()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    private void restoreAudioState() {
        if (audioManager == null) {
            return;
        }
        audioManager.setMode(savedAudioMode);
        audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
    }

    private MediaPlayer ensureMediaPlayer() {
        if (mediaPlayer == null) {
            synchronized (lock) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    focusListener.setAudioPlayer(this);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Mirrors stop, but it releases without stopping and reports
                            // onCompletion only after the player reference is cleared.
                            playing.set(false);

                            try {
                                if (audioManager != null && focusListener != null) {
                                    focusListener.setAudioPlayer(null);
                                    audioManager.abandonAudioFocus(focusListener);
                                }

                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                            } catch (Throwable e) {
                                Log.e(e);
                            }

                            restoreAudioState();
                            resetTimers();

                            mediaPlayer = null;
                            if (listener != null) {
                                listener.onCompletion(dataSource);
                            }
                        }
                    });

                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            if (listener != null) {
                                listener.onError(dataSource, what + ":" + extra);
                            }
                            // Returning false makes MediaPlayer then call the completion listener,
                            // so errors also go through the teardown above.
                            return false;
                        }
                    });

                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (listener != null) {
                                listener.onPrepared(dataSource);
                            }

                            // If stop ran before preparation finished, the flag is false and
                            // playback never begins.
                            if (isPlaying()) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        // Earpiece routing waits 1.5 seconds before starting;
                                        // speaker routing starts immediately.
                                        if (isSpeakerphoneOn() == false) {
                                            try {
                                                Thread.sleep(1500);
                                            } catch (Throwable e) {
                                                Log.e(e);
                                            }
                                        }

                                        try {
                                            mediaPlayer.start();
                                            startPositionTimer();
                                        } catch (Throwable e) {
                                        }

                                    }
                                }.start();

                            }
                        }
                    });

                }
            }
        }
        return mediaPlayer;
    }

    private boolean isAmrOrCaf(String lowerCasePath) {
        // Callers pass the lower-cased path, so "Voice.AMR" also matches.
        return lowerCasePath.endsWith(".amr") || lowerCasePath.endsWith(".caf");
    }

    private void startPositionTimer() {
        // Cancels any earlier timer first, so at most one ticks, and zeroes the counters.
        resetTimers();

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (isPlaying() && listener != null) {
                        if (isAmrOrCaf(dataSource.toLowerCase())) {
                            // amr/caf 格式：按计时器累计播放位置
                            if (durationMillis == 0) {
                                durationMillis = getDuration();
                            }

                            // With durationMillis at 5000, successive ticks report 0 s at 0.0, 1 s
                            // at 0.2, 2 s at 0.4, and so on, whatever the engine's real progress.
                            float percent = (float) positionMillis / (float) durationMillis;
                            listener.onPlaying(dataSource, positionMillis / 1000, percent);
                            positionMillis += updateIntervalMs;

                        } else {
                            long position = getCurrentPosition();
                            // For example, a position of 2500 ms in a 10000 ms file reports 2
                            // seconds (integer division) and a percent of 0.25.
                            float percent = (float) position / (float) mediaPlayer.getDuration();
                            listener.onPlaying(dataSource, position / 1000, percent);
                        }
                    }
                } catch (Throwable e) {
                    Log.e(e);
                }
            }
        };
        // The first tick runs at once (delay 0), then every 1000 ms on the Timer's own thread.
        timer.schedule(timerTask, 0, updateIntervalMs);
    }

    private static String getPreferenceName() {
        return MD5Util.getMD5("AudioPlayer");
    }

    private static String hashKey(String key) {
        // Preference keys are stored as MD5 hashes, so the stored name is the hash of
        // "SpeakerphoneOn", not the plain text.
        return MD5Util.getMD5(key);
    }

}
