/*
 * Shows the date dialog on a bare activity with 2024-03-31 selected and years 2020 to 2025, then
 * drags the month wheel down by one row. Since February 2024 has 29 days, the day wheel must be
 * rebuilt and the 31st brought down to the 29th, and confirming must report that date. drag()
 * sends a slow down, move and up sequence and lets the main looper settle the wheel.
 */
package com.melvezo.maojiuhui.common.date;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.lorravex.zl.components.wheelview.widget.WheelView;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The date wheels: dragging the month wheel one row settles on the month above; the day wheel is
 * rebuilt for it and the day kept within the month.
 */
@RunWith(RobolectricTestRunner.class)
public class DateChooseDialogTest {

    @Test
    public void draggingTheMonthToFebruaryOfALeapYearKeepsTheDayWithinIt() {
        AppTestSupport.enableClicks();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DateChooseDialog dialog = DateChooseDialog.newInstance("2024-03-31", 2020, 2025);
        String[] picked = new String[1];
        dialog.setOnSureClickListener(date -> picked[0] = date);
        dialog.show(activity.getSupportFragmentManager(), "date");
        // Idling lets the dialog's views be created and laid out, so the wheel heights read below
        // are not zero.
        shadowOf(Looper.getMainLooper()).idle();

        WheelView<?> month = dialog.getView().findViewById(R.id.wheel_month);
        // A fifth of the wheel's height is taken as one row, and the touch slop is added because
        // movement within it does not count as dragging; with height 500 and slop 8 the drag is
        // 108 pixels.
        drag(month, month.getHeight() / 5 + ViewConfiguration.get(activity).getScaledTouchSlop());
        // Selection 1 is the month above March's index 2, that is February.
        assertEquals(1, month.getSelection());
        assertEquals("29日", ((WheelView<?>) dialog.getView().findViewById(R.id.wheel_day)).getSelectionItem());

        dialog.getView().findViewById(R.id.rl_wheel_view_btn).performClick();
        assertEquals("2024-02-29", picked[0]);
    }

    /** A slow drag downwards by dy pixels, from the middle of the wheel. */
    private static void drag(WheelView<?> wheel, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        // Two steps 500 ms apart keep the drag slow so the release does not fling past one row;
        // the last entry repeats dy so the finger rests before lifting.
        int[] moves = {0, dy / 2, dy, dy};
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i < moves.length; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500, MotionEvent.ACTION_MOVE, x, y + moves[i], 0));
        }
        // The release comes 500 ms after the last move at the same spot, leaving the wheel to snap
        // to the nearest row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
        // The snap runs on the main looper, so idling lets the selection settle before the
        // assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
