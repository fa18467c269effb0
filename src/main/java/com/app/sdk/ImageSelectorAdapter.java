/*
 * Shows a grid of LocalMedia items, optionally led by a camera cell, and tracks which of them are
 * checked. updateImages sets what is shown; setImages and taps on cells change the checked list,
 * and each change is reported through OnItemSelectListener. Checked items are matched to shown
 * items by file path, not by identity, so the two lists may hold different LocalMedia instances
 * for one file. Cell views are built in code, and binding relies on their child order: image
 * first, check box second.
 */
package com.app.sdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.im.library.model.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: an optional camera cell first, then one square cell per image or video.
 * In multi mode each cell has a check box and at most maxSelectNum items can be checked; in
 * single mode a click on a cell picks it.
 */
public class ImageSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives camera taps, the whole checked list after each change, and item taps paired with
     * their index in images, which excludes the camera cell.
     */
    public interface OnItemSelectListener {
        void onCameraClick();

        void onSelectionChanged(List<LocalMedia> selectImages);

        void onItemClick(LocalMedia media, int position);
    }

    /**
     * Only this value gives check boxes; any other selectMode acts as single mode.
     */
    private static final int MODE_MULTI = 2;
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_MEDIA = 2;

    private final Context context;
    private final int maxSelectNum;
    private final int selectMode;
    private final boolean showCamera;
    private final boolean enablePreview;
    private List<LocalMedia> images = new ArrayList<>();
    /**
     * Holds the adapter's own list of checked items; getSelectedImages and onSelectionChanged hand
     * it out directly.
     */
    private List<LocalMedia> selectedImages = new ArrayList<>();
    private OnItemSelectListener listener;

    public ImageSelectorAdapter(Context context, int maxSelectNum, int selectMode, boolean showCamera, boolean enablePreview) {
        this.context = context;
        this.maxSelectNum = maxSelectNum;
        this.selectMode = selectMode;
        this.showCamera = showCamera;
        this.enablePreview = enablePreview;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /** All items the grid shows. */
    public void updateImages(List<LocalMedia> images) {
        // Keeps the caller's list itself, so later changes to it show up on the next rebind.
        this.images = images == null ? new ArrayList<LocalMedia>() : images;
        notifyDataSetChanged();
    }

    /** The checked items, e.g. as edited in the preview. */
    public void setImages(List<LocalMedia> selected) {
        // Copies the given list, so the caller's list is left alone when cells are toggled later.
        this.selectedImages = selected == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selected);
        notifyDataSetChanged();
        selectionChanged();
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public List<LocalMedia> getSelectedImages() {
        return selectedImages;
    }

    @Override
    public int getItemViewType(int position) {
        // With showCamera the camera takes position 0 and every image moves one place down.
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_MEDIA;
    }

    @Override
    public int getItemCount() {
        return images.size() + (showCamera ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Passes the width spec as the height too, so each cell is square at the column
                // width.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(context);
        image.setScaleType(viewType == TYPE_CAMERA ? ImageView.ScaleType.CENTER : ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (viewType == TYPE_CAMERA) {
            image.setImageResource(android.R.drawable.ic_menu_camera);
        } else if (selectMode == MODE_MULTI) {
            CheckBox check = new CheckBox(context);
            // Not clickable, so touches on the box reach the cell and its toggle.
            check.setClickable(false);
            cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        if (getItemViewType(position) == TYPE_CAMERA) {
            cell.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCameraClick();
                }
            });
            return;
        }
        // Maps an adapter position to an images index, e.g. position 3 with the camera shown is
        // images[2].
        final int index = showCamera ? position - 1 : position;
        final LocalMedia media = images.get(index);
        // Loads on every bind, since a recycled cell still holds the previous item's picture.
        Glide.with(context).load(new File(media.getPath())).into((ImageView) cell.getChildAt(0));
        final CheckBox check = cell.getChildCount() > 1 ? (CheckBox) cell.getChildAt(1) : null;
        if (check != null) {
            check.setChecked(isSelected(media));
            check.setOnClickListener(null);
            // With preview on, taps on the image, which fills the cell, open the preview instead
            // of toggling.
            cell.getChildAt(0).setOnClickListener(enablePreview ? (View.OnClickListener) v -> {
                if (listener != null) {
                    listener.onItemClick(media, index);
                }
            } : null);
            cell.setOnClickListener(v -> toggle(media, check));
            if (!enablePreview) {
                // Needed because setOnClickListener, even with null, makes a view clickable, and a
                // clickable image would swallow taps meant for the cell.
                cell.getChildAt(0).setClickable(false);
            }
        } else {
            cell.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(media, index);
                }
            });
        }
    }

    /**
     * Unchecks when a stored entry with the same path exists, else checks unless maxSelectNum
     * items are already checked. E.g. with 9 allowed and 9 checked, a tenth tap shows a toast and
     * changes neither the list nor the box.
     */
    private void toggle(LocalMedia media, CheckBox check) {
        LocalMedia chosen = find(media);
        if (chosen != null) {
            selectedImages.remove(chosen);
        } else if (selectedImages.size() >= maxSelectNum) {
            Toast.makeText(context, "最多选择" + maxSelectNum + "个", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selectedImages.add(media);
        }
        // True only when the item was just added.
        check.setChecked(chosen == null);
        selectionChanged();
    }

    private void selectionChanged() {
        if (listener != null) {
            listener.onSelectionChanged(selectedImages);
        }
    }

    private boolean isSelected(LocalMedia media) {
        return find(media) != null;
    }

    private LocalMedia find(LocalMedia media) {
        for (LocalMedia m : selectedImages) {
            // Entries with a null path never match, nor does an item whose own path is null.
            if (m.getPath() != null && m.getPath().equals(media.getPath())) {
                return m;
            }
        }
        return null;
    }
}
