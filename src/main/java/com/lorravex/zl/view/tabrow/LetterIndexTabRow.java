/*
 * Draws its letters in equal slots down the view's height and maps the vertical position of a
 * touch to a slot. setLetters replaces the array and redraws. With no letters or no listener,
 * touches are consumed but not reported.
 */
package com.lorravex.zl.view.tabrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The column of index letters beside the bank list: touching a letter reports its group index and
 * the letter, lifting the finger cancels.
 */
public class LetterIndexTabRow extends View {

    public interface OnTouchingLetterChangedListener {
        void onHit(int groupIndex, String letter);

        void onCancel();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] letters = new String[0];
    private OnTouchingLetterChangedListener listener;

    public LetterIndexTabRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size is 12 times the display density, so the letters are 12dp tall on any screen.
        paint.setTextSize(getResources().getDisplayMetrics().density * 12);
        paint.setColor(0xFF666666);
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Slot height; Math.max avoids a division by zero when no letters are set. Each baseline
        // sits at the bottom of its slot, so a 260-pixel view with 26 letters puts them at 10, 20,
        // up to 260.
        float h = getHeight() / (float) Math.max(1, letters.length);
        for (int i = 0; i < letters.length; i++) {
            // Centres each letter by splitting the spare width left by its measured text width.
            canvas.drawText(letters[i], (getWidth() - paint.measureText(letters[i])) / 2, h * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || letters.length == 0) {
            // Returning true still claims the gesture, so it does not pass on to views behind.
            return true;
        }
        // Up and cancel end the selection. Every other action, down and move included, reports a
        // hit.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            listener.onCancel();
        } else {
            // The touch's fraction of the height times the letter count: y 105 on a 260-pixel view
            // with 26 letters gives 10.5, truncated to 10.
            int i = (int) (event.getY() / Math.max(1, getHeight()) * letters.length);
            // Clamped because a finger dragged above or below the view gives a negative or
            // too-large index.
            i = Math.max(0, Math.min(letters.length - 1, i));
            listener.onHit(i, letters[i]);
        }
        return true;
    }
}
