/*
 * Drives the image picker and the image preview screens under Robolectric. Each screen is opened
 * through its own static start helper from a plain host activity. The intent that helper records
 * on the host's shadow is then used to build the real screen. The camera tests register a fake
 * camera activity so that the grid's first cell can start a capture, and one of them feeds a
 * result back. After every test, FileProvider's static root cache is emptied.
 */
package com.im.library.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.FileProvider;

import com.im.library.R;
import com.im.library.model.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /** FileProvider keeps each authority's roots (this test's folders) for the process; later tests have others. */
    @After
    public void forgetProviderRoots() throws Exception {
        // The field is private to FileProvider and is looked up by name at run time, so a library
        // without it makes the tear-down throw NoSuchFieldException.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        // Reading a private static field needs access switched on first; the null receiver on the
        // next line works because the field is static.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void pickerOpensWithTheCallersSettingsTakesAPhotoAndCancels() {
        // The host only serves as the caller of startForResult; Robolectric records the start
        // instead of launching the picker.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument is the done text, which the send button is checked against below.
        ImageSelectorActivity.startForResultWithDoneText(host, 9, 1, 2, true, true, true,
                ImageSelectorActivity.SELECT_TYPE_IMAGE, "完成");
        // This call removes the recorded intent from the host's shadow, so a second call would not
        // return it again.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, intent).setup().get();
        // Only the prefix is compared, so anything the picker appends after the done text does not
        // break the check.
        assertTrue(((TextView) picker.findViewById(R.id.send)).getText().toString().startsWith("完成"));

        // S5: the grid's camera cell hands the phone's camera a file of the picker's provider
        ComponentName camera = new ComponentName("phone.camera", "phone.camera.Capture");
        // Registering the component alone is not enough for an implicit intent to resolve; it also
        // needs the filter added below.
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit activity starts only match filters that carry CATEGORY_DEFAULT, so without this
        // the capture action finds no activity.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(camera, capture);
        RecyclerView grid = picker.findViewById(R.id.folder_list);
        // A RecyclerView creates no child views until it is measured and laid out; the 1080×1920
        // bounds leave room for the first cell.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();
        Uri output = shadowOf(picker).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The expected authority is the picker's package name followed by a fixed suffix, so the
        // host's package is not used.
        assertEquals(picker.getPackageName() + ".im.ImageSelectFileProvider", output.getAuthority());
        picker.findViewById(R.id.cancel_button).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void photoTakenFromTheCameraCellIsSentBack() {
        // Built with no intent, so the picker runs with its default settings.
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class).setup().get();
        ComponentName camera = new ComponentName("phone.camera", "phone.camera.Capture");
        shadowOf(picker.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(picker.getPackageManager()).addIntentFilterForActivity(camera, capture);
        RecyclerView grid = picker.findViewById(R.id.folder_list);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();
        Intent shot = shadowOf(picker).getNextStartedActivityForResult().intent;
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The result carries no data intent, so the returned photo can only come from the file
        // already handed out through EXTRA_OUTPUT.
        shadowOf(picker).receiveResult(shot, Activity.RESULT_OK, null);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<?> photos = (List<?>) shadowOf(picker).getResultIntent().getSerializableExtra(ImageSelectorActivity.KEY_OUTPUT_LIST);
        // Only the file names are compared, not the full paths.
        assertEquals(output.getLastPathSegment(), new File(((LocalMedia) photos.get(0)).getPath()).getName());
    }

    @Test
    public void previewSelectsUpToTheMaximumAndSendsTheSelection() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<LocalMedia> media = new ArrayList<>();
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            LocalMedia item = new LocalMedia(new File(host.getCacheDir(), name).getPath());
            // The video MIME type is what makes these pages video pages with a play button.
            item.setMime("video/mp4");
            media.add(item);
        }
        // The selection is copied out of subList, which is only a view of media, so the two lists
        // change independently. It holds one item, and the 2 matches the maximum shown in the
        // toast below.
        ImagePreviewActivity.start(host, false, media, new ArrayList<>(media.subList(0, 1)), 2, 1, "完成");
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        CheckBox check = preview.findViewById(R.id.checkbox_select);
        // The page shown first is not in the selection, so its box starts unchecked.
        assertFalse(check.isChecked());
        check.performClick();
        // One preselected item plus this one gives 2 of a maximum of 2.
        assertEquals("完成2/2", ((TextView) preview.findViewById(R.id.send)).getText().toString());

        ((ViewPager) preview.findViewById(R.id.preview_pager)).setCurrentItem(2);
        // This is a third pick at the maximum, so it is refused: the box stays clear and a toast
        // names the limit.
        check.performClick();
        assertFalse(check.isChecked());
        assertEquals(preview.getString(R.string.message_max_num, 2), ShadowToast.getTextOfLatestToast());

        // a video page plays in ExoPlayer
        View play = preview.findViewById(R.id.img_play);
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.player_view).getVisibility());

        preview.findViewById(R.id.send).performClick();
        Intent result = shadowOf(preview).getResultIntent();
        // The done flag together with the two selected items separates sending from simply closing
        // the preview.
        assertTrue(result.getBooleanExtra(ImagePreviewActivity.KEY_IS_DONE, false));
        assertEquals(2, ((List<?>) result.getSerializableExtra(ImagePreviewActivity.KEY_OUTPUT_LIST)).size());
    }
}
