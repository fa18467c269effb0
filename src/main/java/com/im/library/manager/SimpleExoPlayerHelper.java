/*
 * Wraps one ExoPlayer instance bound to a PlayerView so callers can play local media files with a
 * few calls. The constructor builds the player with an adaptive track selector, attaches it to the
 * view, and registers an internal listener that forwards only playback-state changes to the
 * listener set through setEventListener. A typical sequence is prepareFile with a file path, then
 * play or setPlayWhenReady, and release once the player is no longer needed. createInstance also
 * keeps the most recently built helper in a static field.
 */
package com.im.library.manager;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class SimpleExoPlayerHelper {

    /**
     * Maps each option to the matching Player repeat-mode constant, which setRepeatMode passes
     * straight to the player.
     */
    public enum RepeatMode {
        REPEAT_MODE_ALL(Player.REPEAT_MODE_ALL),
        REPEAT_MODE_ONE(Player.REPEAT_MODE_ONE),
        REPEAT_MODE_OFF(Player.REPEAT_MODE_OFF);

        private int mMode;

        RepeatMode(int mode) {
            this.mMode = mode;
        }

        public int getMode() {
            return mMode;
        }

        /**
         * Enum constants are shared singletons, so changing the code here changes it for every
         * later use of that constant in the process.
         */
        public void setMode(int mode) {
            this.mMode = mode;
        }
    }

    private final Context context;
    private SimpleExoPlayer player;
    private Player.EventListener eventListener;
    /**
     * Holds the helper most recently built by createInstance; the public constructor does not
     * assign it.
     */
    private static SimpleExoPlayerHelper instance;


    /**
     * Each call builds a new helper with its own player and overwrites the stored instance.
     */
    public static SimpleExoPlayerHelper createInstance(Context context, PlayerView playerView) {
        instance = new SimpleExoPlayerHelper(context, playerView);
        return instance;
    }


    public SimpleExoPlayerHelper(Context context, PlayerView playerView) {
        this.context = context;
        this.player = new SimpleExoPlayer.Builder(context)
                .setTrackSelector(new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory())).build();
        playerView.setPlayer(player);
        // Only onPlayerStateChanged does anything here; every other callback is an empty override.
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The field is read on each event, so a listener set or cleared after construction
                // applies from the next state change; with none set, the event is dropped.
                if (eventListener != null) {
                    eventListener.onPlayerStateChanged(playWhenReady, playbackState);
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });
    }

    public SimpleExoPlayerHelper setRepeatMode(RepeatMode repeatMode) {
        this.player.setRepeatMode(repeatMode.getMode());
        return this;
    }

    public Player.EventListener getEventListener() {
        return eventListener;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * After release the player cannot be prepared again, so a new helper is needed to play more
     * media.
     */
    public void release() {
        this.player.release();
    }

    public void pause() {
        // Writes only when play-when-ready is currently true, so pausing an already paused player
        // does nothing.
        if (player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        }
    }

    public void setEventListener(Player.EventListener eventListener) {
        this.eventListener = eventListener;
    }


    public SimpleExoPlayerHelper setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
        return this;
    }


    public void prepareFile(String path) {
        String userAgent = Util.getUserAgent(context, "useExoplayer");

        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();


        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                context,
                userAgent,
                defaultBandwidthMeter);

        // The path is wrapped as a file URI, so it must be a filesystem path; a null path throws a
        // NullPointerException from the File constructor.
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.fromFile(new File(path)));

        // Preparing replaces any previously prepared source; playback starts only once
        // play-when-ready is true.
        player.prepare(videoSource);
    }

    public void play() {
        // Writes only when play-when-ready is false, so calling play while already playing does
        // nothing.
        if (!player.getPlayWhenReady()) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Stops playback and drops the loaded media but keeps the player, so prepareFile can be called
     * again afterwards.
     */
    public void stop() {
        this.player.stop();
    }
}
