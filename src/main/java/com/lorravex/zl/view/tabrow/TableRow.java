package com.lorravex.zl.view.tabrow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.zl.R;
import com.lorravex.zl.util.DisplayUtil;

/**
 * A row of a form: a title on the left, a value on the right, an optional arrow after it and a line
 * at the bottom (left out on the last row, is_last).
 */
public class TableRow extends LinearLayout {

    private TextView tvLeftTitle;
    private TextView tvRightTitle;
    private TextView rightIcon;
    private boolean showLine = true;
    private final Paint linePaint = new Paint();

    public TableRow(Context context) {
        this(context, null);
    }

    public TableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(DisplayUtil.dp2Px(48));
        int padding = DisplayUtil.dp2Px(15);
        setPadding(padding, 0, padding, 0);
        setWillNotDraw(false);
        linePaint.setColor(getResources().getColor(R.color.C5));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.common_attrs);
        showLine = !array.getBoolean(R.styleable.common_attrs_is_last, false);
        String subTitle = array.getString(R.styleable.common_attrs_sub_title);
        array.recycle();

        tvLeftTitle = new TextView(context);
        // the id the screens look the title up by (the settings screen's version row)
        tvLeftTitle.setId(R.id.tv_left_title);
        tvLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvLeftTitle.setTextColor(getResources().getColor(R.color.C2));
        addView(tvLeftTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvRightTitle = new TextView(context);
        tvRightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRightTitle.setTextColor(getResources().getColor(R.color.C3));
        tvRightTitle.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        rightParams.leftMargin = DisplayUtil.dp2Px(10);
        addView(tvRightTitle, rightParams);
        rightIcon = new TextView(context);
        rightIcon.setText("\u203a");
        rightIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        rightIcon.setPadding(DisplayUtil.dp2Px(6), 0, 0, 0);
        rightIcon.setVisibility(GONE);
        addView(rightIcon);
        if (subTitle != null) {
            tvLeftTitle.setText(subTitle);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showLine) {
            canvas.drawRect(getPaddingLeft(), getHeight() - 1, getWidth(), getHeight(), linePaint);
        }
    }

    public void setLeftTitle(String title) {
        tvLeftTitle.setText(title);
    }

    public void setRightTitle(CharSequence title) {
        tvRightTitle.setText(title);
    }

    public void setRightTitleColor(int color) {
        tvRightTitle.setTextColor(color);
    }

    public TextView getTvRightTitle() {
        return tvRightTitle;
    }

    public void showRightIcon(boolean show) {
        rightIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowHideLine(boolean show) {
        showLine = show;
        invalidate();
    }
}
