/*
 * Plays one file at a time through a MediaPlayer held in one field. play stops any earlier player
 * first. Completion, an error and a failed setup all go through finish, which fires the callback
 * only while that player is still the current one.
 */
package com.app.sdk;

import android.media.MediaPlayer;

/**
 * Plays one AMR or CAF voice file with the system player and calls back when it ends or fails.
 */
public class AmrPlayer {

    public interface OnComplete {
        void onComplete();
    }

    private MediaPlayer player;

    public void play(String path, final OnComplete onComplete) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnCompletionListener(m -> finish(m, onComplete));
        mp.setOnErrorListener((m, what, extra) -> {
            finish(m, onComplete);
            return true;
        });
        try {
            mp.setDataSource(path);
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            finish(mp, onComplete);
        }
    }

    private void finish(MediaPlayer mp, OnComplete onComplete) {
        // A player that a newer play or stop has replaced no longer matches, so its late events
        // fire no callback.
        if (player == mp) {
            stop();
            if (onComplete != null) {
                onComplete.onComplete();
            }
        }
    }

    public void stop() {
        MediaPlayer mp = player;
        // The field is cleared before release, so any later finish call for this player sees a
        // mismatch.
        player = null;
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            mp.release();
        }
    }
}
