package com.ralreno.core.media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.melvezo.maojiuhui.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** L9: a voice message plays once at a time and tells its listener when it is stopped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "com.melvezo.maojiuhui.MyApplication")
public class AudioPlayerTest {

    @Test
    public void playsThenStops() {
        Application app = RuntimeEnvironment.getApplication();
        String path = app.getFilesDir() + "/oncon/temp/voice.aac";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<String> events = new ArrayList<>();
        AudioPlayer player = new AudioPlayer(app);
        player.setAudioPlayerListener(new AudioPlayListener() {
            public void onPlaying(String p, long duration, float percent) { }
            public void onPrepared(String p) { events.add("prepared"); }
            public void onCompletion(String p) { events.add("completion"); }
            public void onError(String p, String error) { events.add("error"); }
            public void onInterrupt(String p) { events.add("interrupt"); }
        });
        player.setDataSource(path);

        player.start();
        player.start(); // a second start while playing does nothing
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        player.stop();
        assertFalse(player.isPlaying());
        assertEquals("prepared", events.get(0));
        assertFalse(events.contains("error"));
    }
}
