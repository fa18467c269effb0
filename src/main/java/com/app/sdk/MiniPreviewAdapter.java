/*
 * Shows a strip of thumbnails for a list of LocalMedia. The selected item, matched by path, gets a
 * frame, and video items show a tip overlay. Tapping a thumbnail asks the hosting
 * ImagePreviewActivity to scroll to that media. The setters only store values, so the caller must
 * trigger a rebind itself.
 */
package com.app.sdk;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.im.library.R;
import com.im.library.model.LocalMedia;
import com.im.library.view.ImagePreviewActivity;
import com.im.library.widget.ImageFrameView;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MiniPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<LocalMedia> images;
    /**
     * Null means no thumbnail is framed.
     */
    private LocalMedia selectedMedia;


    public MiniPreviewAdapter(Context context, List<LocalMedia> images) {
        this.context = context;
        this.images = images;
    }

    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }

    public void setSelectedMedia(LocalMedia showMedia) {
        this.selectedMedia = showMedia;
    }

    @Override
    public int getItemCount() {
        // The images list must be non-null; an empty list shows nothing.
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever returns PreviewViewHolder.
        PreviewViewHolder viewHolder = (PreviewViewHolder) holder;
        LocalMedia media = images.get(position);
        ImageFrameView view = (ImageFrameView) viewHolder.imageView;
        // Both branches set the frame because holders are recycled; otherwise a reused view would
        // keep a stale frame.
        if (selectedMedia != null && selectedMedia.getPath().equals(media.getPath())) {
            view.setShowFrame(true);
        } else {
            view.setShowFrame(false);
        }
        // Loads the thumbnail straight from the file at the media's path.
        Glide.with(context).load(new File(media.getPath())).into(view);
        // The listener is replaced on every bind so that it captures this position's media. The
        // click casts the adapter's context, so that context must be an ImagePreviewActivity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImagePreviewActivity) getContext(MiniPreviewAdapter.this)).scrollToMedia(media);
            }
        });

        // As with the frame, visibility is set either way so that recycled views do not keep the
        // overlay.
        if (media.getMime().startsWith("video")) {
            viewHolder.videoTipLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.videoTipLayout.setVisibility(View.GONE);

        }
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mini_preview, parent, false);
        return new PreviewViewHolder(view);
    }

    /**
     * Static accessor that the anonymous click listener uses to reach the adapter's context.
     */
    public static Context getContext(MiniPreviewAdapter adapter) {
        return adapter.context;
    }

    public class PreviewViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View rootView;
        public RelativeLayout videoTipLayout;

        public PreviewViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            imageView = itemView.findViewById(R.id.img_mine);
            videoTipLayout = itemView.findViewById(R.id.rl_video_tip);
        }
    }
}
