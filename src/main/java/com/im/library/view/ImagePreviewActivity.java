/*
 * Shows a list of media items one per page and lets the user tick items into a selection capped at
 * a maximum, then hands that selection back to the caller. start packs both lists, the first page,
 * the cap, a mode flag and a label into an Intent. initView reads them back and builds the pager
 * plus a horizontal strip of the selected items, and bindListeners then wires the back button,
 * send button, page changes and checkbox. Page changes and checkbox clicks keep the checkbox, send
 * label and strip in step with selectedList. Items are matched by path, not by object identity.
 */
package com.im.library.view;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.im.library.R;
import com.im.library.model.LocalMedia;
import com.im.library.widget.PreviewViewPager;
import com.learnium.RNDeviceInfo.JHDeviceManager;
import com.app.sdk.MiniPreviewAdapter;
import com.app.sdk.ScreenUtils;
import com.app.sdk.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class ImagePreviewActivity extends BaseNativeActivity {
    /**
     * Request code that start passes to startActivityForResult; the caller's onActivityResult sees
     * this value for results from this screen.
     */
    public static final int REQUEST_CODE_PREVIEW = 68;

    /**
     * Intent extra keys shared by start, initView and finishWithResult, so a key renamed in one
     * place must change in all.
     */
    public static final String KEY_PREVIEW_LIST = "previewList";
    public static final String KEY_PREVIEW_SELECT_LIST = "previewSelectList";
    public static final String KEY_MAX_SELECT_NUM = "maxSelectNum";
    public static final String KEY_POSITION = "position";
    public static final String KEY_FROM_PRE_TXT = "fromPreTxt";
    public static final String KEY_DONE_TXT = "doneTxt";
    public static final String KEY_OUTPUT_LIST = "outputList";
    public static final String KEY_IS_DONE = "isDone";
    public static final String KEY_IS_SHOW_DELETE = "isShowDelete";
    public PreviewViewPager previewPager;
    public View selectBar;

    private View backLayout;
    private TextView sendText;
    private CheckBox selectCheckBox;
    private RecyclerView miniPreviewList;

    // 预览
    private List<LocalMedia> previewList = new ArrayList<>();
    // 已选择的
    private List<LocalMedia> selectedList = new ArrayList<>();
    /**
     * Index of the page shown first, read from the Intent in initView.
     */
    private int position;
    /**
     * Chooses which LocalMedia index field is written when an item is ticked and read back in
     * scrollToMedia; both sides must use the same mode.
     */
    private boolean fromPreTxt;
    private RelativeLayout titleBar;
    /**
     * True while the title and select bars are visible; toggleBars flips it after acting on the
     * old value.
     */
    public boolean barsVisible = true;

    /**
     * Selection cap, 9 when the Intent carries none.
     */
    private int maxSelectNum;

    /**
     * Null when the caller passes no label, in which case "发送" is shown.
     */
    private String doneTxt = null;

    private MiniPreviewAdapter miniAdapter;

    /**
     * ORs in only the full-screen bit so other window flags are kept.
     */
    private void enterFullScreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
    }

    private void exitFullScreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // ANDs with the complement so only the full-screen bit is cleared.
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(params);
    }

    /**
     * Lists are cast to ArrayList so putExtra stores them as Serializable; a List that is not an
     * ArrayList throws ClassCastException here. The result comes back to context's
     * onActivityResult with REQUEST_CODE_PREVIEW.
     */
    public static void start(Activity context, boolean fromPreText, List<LocalMedia> previewList, List<LocalMedia> selectImages, int maxSelectNum, int position, String doneTxt) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(KEY_PREVIEW_LIST, (ArrayList) previewList);
        intent.putExtra(KEY_PREVIEW_SELECT_LIST, (ArrayList) selectImages);
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(KEY_FROM_PRE_TXT, fromPreText);
        intent.putExtra(KEY_DONE_TXT, doneTxt);
        context.startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    /**
     * Compares paths because items read back from the Intent are separate objects from those in
     * previewList; a linear scan, so cost grows with the selection size.
     */
    public boolean isSelected(LocalMedia image) {
        for (LocalMedia media : selectedList) {
            if (media.getPath().equals(image.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * currentItem must be a valid index into previewList, or get throws.
     */
    public void updateCheckState(int currentItem) {
        LocalMedia media = previewList.get(currentItem);
        selectCheckBox.setChecked(isSelected(media));
    }

    /**
     * Returns RESULT_OK on every exit; isDone alone tells a send (true) from a back-out (false),
     * and the current selection is returned either way.
     */
    public void finishWithResult(boolean isDone) {
        Intent intent = new Intent();
        intent.putExtra(KEY_OUTPUT_LIST, (ArrayList) selectedList);
        intent.putExtra(KEY_IS_DONE, isDone);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(false);
            }
        });
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(true);
            }
        });


        previewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
                // Keeps the checkbox and the strip's highlight matching the newly shown page.
                updateCheckState(position);
                highlightMiniPreview(position);
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled itself before onClick runs, so this is the new
                // state the user asked for.
                boolean checked = selectCheckBox.isChecked();
                // Only ticking is refused at the cap; unticking is always allowed. With a cap of 9
                // and 9 selected, ticking a tenth shows the toast and reverts the box to
                // unchecked.
                if (selectedList.size() >= maxSelectNum && checked) {
                    Toast.makeText(ImagePreviewActivity.this, getString(R.string.message_max_num, maxSelectNum), Toast.LENGTH_LONG).show();
                    selectCheckBox.setChecked(false);
                } else {
                    LocalMedia media = previewList.get(previewPager.getCurrentItem());
                    if (!checked) {
                        // Removes the first item with a matching path, then breaks, because
                        // continuing the for-each after remove would throw
                        // ConcurrentModificationException.
                        for (LocalMedia m : selectedList) {
                            if (m.getPath().equals(media.getPath())) {
                                selectedList.remove(m);
                                break;
                            }
                        }
                    } else {
                        // Stores the page index on the item so scrollToMedia can later return to
                        // this page.
                        if (fromPreTxt) {
                            media.setPreviewToSelectPosition(previewPager.getCurrentItem());
                        } else {
                            media.setPreviewToPosition(previewPager.getCurrentItem());
                        }
                        selectedList.add(media);
                    }
                    // Both refreshes run after every add or remove so label, button and strip
                    // reflect the new size.
                    updateSendButton();
                    updateMiniAdapter();
                }
            }
        });
    }

    /**
     * Hands the adapter selectedList itself, then forces a full redraw.
     */
    private void updateMiniAdapter() {
        miniAdapter.setImages(selectedList);
        miniAdapter.notifyDataSetChanged();
    }

    private void highlightMiniPreview(int position) {
        LocalMedia media = previewList.get(position);
        miniAdapter.setSelectedMedia(media);
        miniAdapter.notifyDataSetChanged();
    }

    /**
     * An empty selection hides the strip, disables send and shows the bare label; otherwise a
     * count is appended. With no doneTxt, 3 selected and a cap of 9, the label reads "发送3/9".
     */
    public void updateSendButton() {
        boolean isTextViewEnabled = !selectedList.isEmpty();
        miniPreviewList.setVisibility(isTextViewEnabled ? View.VISIBLE : View.GONE);
        sendText.setEnabled(isTextViewEnabled);
        if (isTextViewEnabled) {
            sendText.setText((StringUtils.isNotEmpty(doneTxt) ? doneTxt : "发送") + selectedList.size() + "/" + maxSelectNum);
        } else {
            sendText.setText(StringUtils.isNotEmpty(doneTxt) ? doneTxt : "发送");
        }
    }

    /**
     * Reads barsVisible as the state before the toggle: visible bars are hidden and the window
     * goes full screen, and the reverse. The flag is flipped last so the branches see the old
     * value.
     */
    public void toggleBars() {
        titleBar.setVisibility(barsVisible ? View.GONE : View.VISIBLE);
        selectBar.setVisibility(barsVisible ? View.GONE : View.VISIBLE);
        if (barsVisible) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
        barsVisible = !barsVisible;
    }

    /**
     * Builds one ImagePreviewFragment per previewList entry, passing path and mime; the page count
     * follows previewList's current size.
     */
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
            return ImagePreviewFragment.newInstance(previewList.get(position).getPath(), previewList.get(position).getMime());
        }
    }

    /**
     * Uses the index stored on the item when it was ticked, picked by fromPreTxt, then syncs the
     * checkbox and strip highlight to that page.
     */
    public void scrollToMedia(LocalMedia localMedia) {
        int pos;
        if (fromPreTxt) {
            pos = localMedia.getPreviewToSelectPosition();
        } else {
            pos = localMedia.getPreviewToPosition();
        }
        previewPager.setCurrentItem(pos);
        updateCheckState(pos);
        highlightMiniPreview(pos);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled, so a press returns the result once, not
        // again on key-up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithResult(false);
        }
        return super.dispatchKeyEvent(event);
    }

    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        // From API 23 the title bar's top margin is set to the status bar height, scaled by
        // ScreenUtils, so it sits below the status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleBar.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.adaptHeight(this,JHDeviceManager.getStatusBarHeight(this));
            titleBar.setLayoutParams(layoutParams);
        }
        selectBar = findViewById(R.id.select_bar_layout);
        previewList = (List<LocalMedia>) getIntent().getSerializableExtra(KEY_PREVIEW_LIST);
        selectedList = (List<LocalMedia>) getIntent().getSerializableExtra(KEY_PREVIEW_SELECT_LIST);
        maxSelectNum = getIntent().getIntExtra(KEY_MAX_SELECT_NUM, 9);
        // Defaults to 1 when the caller passes no position.
        position = getIntent().getIntExtra(KEY_POSITION, 1);
        fromPreTxt = getIntent().getBooleanExtra(KEY_FROM_PRE_TXT, false);
        doneTxt = getIntent().getStringExtra(KEY_DONE_TXT);
        backLayout = findViewById(R.id.backLayout);
        sendText = findViewById(R.id.send);
        selectCheckBox = findViewById(R.id.checkbox_select);

        previewPager = (PreviewViewPager) findViewById(R.id.preview_pager);
        previewPager.setAdapter(new PreviewPagerAdapter(getSupportFragmentManager()));
        // Set after setAdapter so the pager has pages to move to.
        previewPager.setCurrentItem(position);


        miniPreviewList = findViewById(R.id.mini_preview_pager);
        miniPreviewList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        miniAdapter = new MiniPreviewAdapter(this, selectedList);
        // Highlights the opening item in the strip; throws if position is past the end of
        // previewList.
        miniAdapter.setSelectedMedia(previewList.get(position));
        miniPreviewList.setAdapter(miniAdapter);

        // Sets the initial label, button and strip state before any user action.
        updateSendButton();

        updateCheckState(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JHDeviceManager.setStatusBarColor(this, "#ffffff", false);
        setContentView(R.layout.activity_im_image_preview);
        super.pageParams.put("desc", "相册照片预览");
        initView();
        bindListeners();
    }
}
