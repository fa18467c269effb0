/*
 * Read-only pager over a list of media items with an "n/total" counter. start packs the list and
 * starting page into an Intent; initView reads them back, builds one ImagePreviewFragment3 per
 * item from its path and sets the first counter text. bindPageListener then keeps the counter
 * current as the user swipes. initView must run before bindPageListener, which uses the pager and
 * counter it finds.
 */
package com.im.library.view;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.im.library.R;
import com.im.library.model.LocalMedia;
import com.im.library.widget.PreviewViewPager;
import com.learnium.RNDeviceInfo.JHDeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class ImagePreviewActivity3 extends BaseNativeActivity {
    /**
     * Same value as ImagePreviewActivity's request code, so a caller cannot tell the two screens
     * apart by request code alone.
     */
    public static final int REQUEST_CODE_PREVIEW = 68;

    public static final String KEY_PREVIEW_LIST = "previewList";
    public static final String KEY_MAX_SELECT_NUM = "maxSelectNum";
    public static final String KEY_POSITION = "position";
    public PreviewViewPager previewPager;
    public View selectBar;

    private TextView numText;

    // 预览
    private List<LocalMedia> previewList = new ArrayList<>();
    private int position;
    private RelativeLayout titleBar;

    private void enterFullScreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
    }

    /**
     * previewList must really be an ArrayList, or the cast throws ClassCastException.
     */
    public static void start(Activity context, List<LocalMedia> previewList, int maxSelectNum, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity3.class);
        intent.putExtra(KEY_PREVIEW_LIST, (ArrayList) previewList);
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_MAX_SELECT_NUM, maxSelectNum);
        context.startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    public void bindPageListener() {
        previewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
                // Pages are counted from 1 for display: page index 0 of 5 shows "1/5".
                numText.setText((position + 1) + "/" + previewList.size());
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public class PreviewPagerAdapter extends FragmentPagerAdapter {
        public PreviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return previewList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Only the path is passed on, unlike ImagePreviewActivity, which also passes the mime
            // type.
            return ImagePreviewFragment3.newInstance(previewList.get(position).getPath());
        }
    }

    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        selectBar = findViewById(R.id.select_bar_layout);
        previewList = (List<LocalMedia>) getIntent().getSerializableExtra(KEY_PREVIEW_LIST);
        // Defaults to 1 when absent, which opens the second page and shows "2/N".
        position = getIntent().getIntExtra(KEY_POSITION, 1);
        previewPager = (PreviewViewPager) findViewById(R.id.preview_pager);
        previewPager.setAdapter(new PreviewPagerAdapter(getSupportFragmentManager()));
        previewPager.setCurrentItem(position);

        numText = findViewById(R.id.num_txt);
        // Set here by hand because the page listener is added only after initView, so the initial
        // setCurrentItem does not update the counter.
        numText.setText((position + 1) + "/" + previewList.size());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is applied before setContentView, and the status bar color is set before the
        // layout is inflated.
        enterFullScreen();
        JHDeviceManager.setStatusBarColor(this, "#ffffff", false);
        setContentView(R.layout.activity_im_image_preview3);
        super.pageParams.put("desc", "相册照片预览");
        initView();
        bindPageListener();
    }
}
