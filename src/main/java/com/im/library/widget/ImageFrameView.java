/*
 * Draws a yellow rectangle outline, 2dp wide, on top of the image when showFrame is on.
 * setShowFrame stores the flag and calls invalidate, so onDraw runs again and adds or drops the
 * outline after the image itself is drawn.
 */
package com.im.library.widget;

import android.widget.ImageView;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.im.library.R;
import com.app.sdk.DensityUtil;

public class ImageFrameView extends ImageView {


    /**
     * Off by default, so the view draws as a plain ImageView until setShowFrame(true) is called.
     */
    private boolean showFrame = false;

    public ImageFrameView(Context context) {
        super(context);
    }

    public ImageFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShowFrame(boolean showFrame) {
        this.showFrame = showFrame;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showFrame) {
            // The outline follows the canvas clip bounds rather than the drawable's bounds, so it
            // frames the whole area the canvas lets the view draw into.
            Rect rect = canvas.getClipBounds();
            // 右边和下边各收回一像素, 使边框落在可见区域内
            rect.bottom--;
            rect.right--;
            Paint paint = new Paint();
            paint.setColor(ContextCompat.getColor(getContext(), R.color.yellow));
            paint.setStyle(Paint.Style.STROKE);
            // The 2dp width is converted to pixels, so the stroke looks the same on every screen
            // density. A new Paint is built on each draw.
            paint.setStrokeWidth(DensityUtil.dip2px(getContext(), 2.0F));
            canvas.drawRect(rect, paint);
        }
    }
}
