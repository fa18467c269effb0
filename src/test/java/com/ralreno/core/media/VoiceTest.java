/*
 * Drives IMModule's recorder and player through an RNBridge as JS would, reading each call's
 * answered map and the events the app pushes into js.toJS. A second startRecorder while one
 * recording runs is expected to fail with a recordError event, and each stopped recording to be
 * reported by a recordCompleted event whose path lies under the files dir's oncon/temp and ends in
 * .aac. Playback works only for a path given media info through ShadowMediaPlayer; a path without
 * it still answers play with "0" but never plays. Each test builds a fresh bridge with
 * ImHost.bridge.
 */
package com.ralreno.core.media;

import static com.ralreno.oncon.ImHost.answer;
import static com.ralreno.oncon.ImHost.sentToJS;
import static com.ralreno.oncon.ImHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.common.account.rn.RNBridge;
import com.facebook.react.bridge.ReadableMap;
import com.melvezo.maojiuhui.MyApplication;
import com.ralreno.oncon.ImHost;
import com.solneria.im.IMModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** L9: JS records a voice message through the template app's IMModule, one recording at a time, and plays it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "com.melvezo.maojiuhui.MyApplication")
public class VoiceTest {

    /**
     * Calls a module method with an empty argument array and reads one string key of its answered
     * map; ImHost.answer polls up to 400 rounds of 50 ms and throws AssertionError "no answer" if
     * the promise or callback never completes.
     */
    private static String answered(RNBridge js, IMModule im, String method, String key) throws Exception {
        return ((ReadableMap) answer(js.call(im, method, "[]"))).getString(key);
    }

    @Test
    public void recordOneAtATimeThenPlay() throws Exception {
        RNBridge js = ImHost.bridge();
        IMModule im = js.module(IMModule.class);
        assertEquals("0", answered(js, im, "startRecorder", "resultCode"));
        // The answer is ignored because the failure is checked through the recordError event, not
        // through a resultCode.
        answered(js, im, "startRecorder", "resultCode"); // a second start while recording fails
        assertTrue(js.toJS.toString(), waitFor(() -> sentToJS(js, "recordError")));
        // isRecording still reads "1", so the refused second start left the first recording
        // running.
        assertEquals("1", answered(js, im, "isRecording", "isRecording"));
        answered(js, im, "stopRecorder", "resultCode");
        assertTrue(js.toJS.toString(), waitFor(() -> sentToJS(js, "recordCompleted")));
        // The capture stops at the first comma or closing brace, so it takes one path value from
        // the event text; find() returns the first, which is the only recording here.
        Matcher recorded = Pattern.compile("path=([^,}]+)").matcher(js.toJS.toString());
        assertTrue(recorded.find());
        String path = recorded.group(1);
        assertTrue(path, path.startsWith(RuntimeEnvironment.getApplication().getFilesDir() + "/oncon/temp/") && path.endsWith(".aac"));

        // Gives the shadow player a 3000 ms duration and no preparation delay for this path;
        // without it the play behaves like the one in playThatFailsEndsThePlay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The argument array holds one map whose imContentObject carries the path; "0" only says
        // the call was taken.
        assertEquals("0", ((ReadableMap) answer(js.call(im, "play", "[{imContentObject: {path: '" + path + "'}}]"))).getString("resultCode"));
        // isPlaying turns "1" only once the player has run on the looper, so it is polled;
        // answered throws a checked Exception, which is wrapped to fit BooleanSupplier.
        assertTrue(waitFor(() -> {
            try {
                return "1".equals(answered(js, im, "isPlaying", "isPlaying"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        answered(js, im, "stopPlay", "resultCode");
        // Read at once after stopPlay, with no waiting.
        assertEquals("0", answered(js, im, "isPlaying", "isPlaying"));
    }

    @Test
    public void recordingAgainAtOnceReportsEachRecording() throws Exception {
        RNBridge js = ImHost.bridge();
        IMModule im = js.module(IMModule.class);
        assertEquals("0", answered(js, im, "startRecorder", "resultCode"));
        answered(js, im, "startRecorder", "resultCode"); // a second start while recording fails
        assertTrue(js.toJS.toString(), waitFor(() -> sentToJS(js, "recordError")));
        answered(js, im, "stopRecorder", "resultCode");
        // This start comes before the first recording's recordCompleted is awaited.
        assertEquals("0", answered(js, im, "startRecorder", "resultCode")); // the next one, before the first is reported
        answered(js, im, "stopRecorder", "resultCode");
        List<String> paths = new ArrayList<>();
        // The list is rebuilt from the whole event log on each poll, so it holds every path
        // reported so far; the wait ends when exactly two appear.
        assertTrue(js.toJS.toString(), waitFor(() -> {
            paths.clear();
            Matcher recorded = Pattern.compile("path=([^,}]+)").matcher(js.toJS.toString());
            while (recorded.find()) paths.add(recorded.group(1));
            return paths.size() == 2;
        }));
        // Distinct paths show the second recording got its own file rather than the first one's
        // name.
        assertNotEquals(paths.get(0), paths.get(1));
    }

    @Test
    public void playThatFailsEndsThePlay() throws Exception {
        RNBridge js = ImHost.bridge();
        IMModule im = js.module(IMModule.class);
        // Nothing is written here and no media info is registered for this path.
        String path = RuntimeEnvironment.getApplication().getFilesDir() + "/oncon/temp/missing.aac";
        assertEquals("0", ((ReadableMap) answer(js.call(im, "play", "[{imContentObject: {path: '" + path + "'}}]"))).getString("resultCode"));
        // Checked right after play answers, without waitFor.
        assertEquals("0", answered(js, im, "isPlaying", "isPlaying"));
    }
}
