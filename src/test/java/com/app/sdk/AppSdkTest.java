package com.app.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.im.library.model.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSdkTest {

    @Test
    public void pickerGridChecksAtMostMaxItemsAndOffersTheCamera() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSelectorAdapter adapter = new ImageSelectorAdapter(activity, 2, 2, true, false);
        final List<Integer> counts = new ArrayList<>();
        final int[] camera = {0};
        adapter.setOnItemSelectListener(new ImageSelectorAdapter.OnItemSelectListener() {
            @Override
            public void onCameraClick() {
                camera[0]++;
            }

            @Override
            public void onSelectionChanged(List<LocalMedia> selectImages) {
                counts.add(selectImages.size());
            }

            @Override
            public void onItemClick(LocalMedia media, int position) {
            }
        });
        adapter.updateImages(new ArrayList<>(Arrays.asList(new LocalMedia("/a.jpg"), new LocalMedia("/b.jpg"), new LocalMedia("/c.jpg"))));
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 4));
        grid.setAdapter(adapter);
        activity.setContentView(grid, new FrameLayout.LayoutParams(400, 400));
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);

        assertEquals(4, grid.getChildCount());
        grid.getChildAt(0).performClick();
        for (int i = 1; i < 4; i++) {
            grid.getChildAt(i).performClick();
        }
        grid.getChildAt(1).performClick();

        assertEquals(1, camera[0]);
        assertEquals(Arrays.asList(1, 2, 1), counts);
        assertEquals("/b.jpg", adapter.getSelectedImages().get(0).getPath());
    }

    @Test
    public void messageContentCipherRoundTripsAndRejectsForeignBytes() throws Exception {
        String json = "{\"imText\":\"你好\"}";
        byte[] sealed = ContentCipher.encrypt(json);
        assertArrayEquals(json.getBytes(StandardCharsets.UTF_8), ContentCipher.decrypt(sealed));
        try {
            ContentCipher.decrypt(new byte[]{1, 2, 3});
            fail("bytes of no AES block were decrypted");
        } catch (GeneralSecurityException expected) {
            // the IM core turns this into an empty message
        }
    }
}
