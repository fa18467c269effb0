package com.lorravex.zl.view.activity.user;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The frame laid over the camera preview where the ID card goes: a landscape card outline, or an
 * upright one for the hand-held photo (rotated); outside it the preview is dimmed.
 */
public class CameraFrameView extends View {

    /** Card width to height. */
    private static final float CARD_RATIO = 85.6f / 54f;

    public boolean rotated;

    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CameraFrameView(Context context) {
        super(context);
        dimPaint.setColor(Color.argb(128, 0, 0, 0));
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float frameWidth;
        float frameHeight;
        if (rotated) {
            frameWidth = width * 0.6f;
            frameHeight = frameWidth * CARD_RATIO;
        } else {
            frameWidth = width * 0.85f;
            frameHeight = frameWidth / CARD_RATIO;
        }
        RectF frame = new RectF((width - frameWidth) / 2, (height - frameHeight) / 2, (width + frameWidth) / 2, (height + frameHeight) / 2);
        canvas.drawRect(0, 0, width, frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, width, height, dimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, dimPaint);
        canvas.drawRoundRect(frame, 12, 12, linePaint);
    }
}
