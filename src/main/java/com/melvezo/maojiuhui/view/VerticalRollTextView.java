/*
 * Shows a list of strings one line at a time, each line sliding up and out while the next slides
 * up from below, and reports taps by list index. Timing set through setStillTime or setAnimTime
 * applies only from the next setTextList call, which rebuilds all lines and both animations.
 */
package com.melvezo.maojiuhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * One line of text at a time that rolls upward to the next line of its list; a click reports the
 * position of the line shown.
 */
public class VerticalRollTextView extends ViewFlipper {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Milliseconds a line rests before the next flip; the time a slide itself takes is animTime.
     */
    private int stillTime = 3000;
    private long animTime = 500L;
    private OnItemClickListener onItemClickListener;

    public VerticalRollTextView(Context context) {
        this(context, null);
    }

    public VerticalRollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStillTime(int stillTime) {
        this.stillTime = stillTime;
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setTextList(List<String> texts) {
        // Stopping and clearing first lets a new list replace a rolling one with no old lines left
        // among the new.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(texts.get(i));
            tv.setSingleLine();
            tv.setGravity(Gravity.CENTER_VERTICAL);
            // Each listener keeps its own index; taps do nothing while no item listener is set.
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Measured in the view's own height, the incoming line moves from 1 below to 0 and the
        // outgoing line from 0 to -1, so both travel up together.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animTime);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animTime);
        setInAnimation(in);
        setOutAnimation(out);
        setFlipInterval(stillTime);
        // An empty list shows nothing and a single line stays still, since neither starts
        // flipping.
        if (texts.size() > 1) {
            startFlipping();
        }
    }
}
