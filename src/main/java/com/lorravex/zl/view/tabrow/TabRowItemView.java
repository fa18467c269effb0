package com.lorravex.zl.view.tabrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorravex.zl.R;
import com.lorravex.zl.util.DisplayUtil;

/**
 * One row of a pop-up menu: its title, with a divider line under it unless it is the last.
 */
public class TabRowItemView extends FrameLayout {

    private final TextView titleView;
    private boolean showLine = true;
    private final Paint linePaint = new Paint();

    public TabRowItemView(Context context) {
        super(context);
        setWillNotDraw(false);
        linePaint.setColor(getResources().getColor(R.color.C5));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dp2Px(15);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showLine) canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), linePaint);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTitleGravity(int gravity) {
        titleView.setGravity(gravity);
    }

    /** Size in pixels. */
    public void setTitleSize(float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setIsShowLine(boolean show) {
        showLine = show;
        invalidate();
    }
}
