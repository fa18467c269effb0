package com.ralreno.core.media.record;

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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** L9: one voice recording at a time, into the IM's temp folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "com.melvezo.maojiuhui.MyApplication")
public class AudioRecorderTest {

    @Test
    public void recordsOneAtATime() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        File[] recorded = new File[1];
        AudioRecorder recorder = new AudioRecorder(app, new AudioRecordListener() {
            public void onRecordReady() { events.add("ready"); }
            public void onRecordStart(File f) { events.add("start"); }
            public void onRecordSuccess(File f, long seconds) { events.add("success"); recorded[0] = f; }
            public void onRecordProgress(int t, String db) { }
            public void onRecordFail() { events.add("fail"); }
            public void onRecordCancel() { events.add("cancel"); }
        });

        recorder.startRecord();
        recorder.startRecord(); // a second start while recording fails
        assertTrue(recorder.isRecording());
        recorder.stopRecord();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(recorder.isRecording());
        assertEquals(Arrays.asList("ready", "start", "fail", "success"), events);
        assertTrue(recorded[0].getPath().startsWith(app.getFilesDir() + "/oncon/temp/"));
        assertTrue(recorded[0].getName().endsWith(".aac"));
    }
}
