package com.app.sdk;

import android.media.MediaPlayer;

/** Plays AMR voice files with the platform's MediaPlayer, which decodes AMR itself. */
public class AmrPlayer {

    private MediaPlayer player;

    public synchronized void play(String path, Runnable onDone) throws Exception {
        stop();
        player = new MediaPlayer();
        player.setDataSource(path);
        player.setOnCompletionListener(mp -> {
            stop();
            if (onDone != null) onDone.run();
        });
        player.prepare();
        player.start();
    }

    public synchronized void stop() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
            player = null;
        }
    }
}
