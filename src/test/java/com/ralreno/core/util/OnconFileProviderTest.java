package com.ralreno.core.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.melvezo.maojiuhui.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** S5: a file of the IM's temp folder is shared by a content uri that reads back its bytes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "com.melvezo.maojiuhui.MyApplication")
public class OnconFileProviderTest {

    @Test
    public void imFileIsSharedByContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String authority = app.getPackageName() + ".oncon.fileprovider";
        File file = new File(ContantsPath.getOnconTempDirPath(), "voice.aac");
        Files.write(file.toPath(), "aac".getBytes(StandardCharsets.UTF_8));

        Uri uri = FileProvider.getUriForFile(app, authority, file);
        assertEquals("content://" + authority + "/oncon/temp/voice.aac", uri.toString());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("aac", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
