package com.im.library.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.im.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePickerTest {

    @Test
    public void pickerOpensWithTheCallersSettingsAndCancels() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSelectorActivity.startForResultWithDoneText(host, 9, 1, 2, true, true, false,
                ImageSelectorActivity.SELECT_TYPE_IMAGE, "完成");
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, intent).setup().get();
        assertTrue(((TextView) picker.findViewById(R.id.send)).getText().toString().startsWith("完成"));
        picker.findViewById(R.id.cancel_button).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void localImageIsSharedThroughTheImageSelectFileProvider() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File image = new File(host.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = FileProvider.getUriForFile(host, host.getPackageName() + ".im.ImageSelectFileProvider", image);
        try (InputStream in = host.getContentResolver().openInputStream(uri)) {
            assertTrue(in.read(new byte[8]) > 0);
        }

    }
}
