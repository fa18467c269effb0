package com.lorravex.zl.components.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravex.zl.components.wheelview.adapter.ListWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling picker. It shows wheelSize rows; the row in the middle is the current item. When a
 * scroll stops, the wheel settles on the row nearest the middle and tells its listener. Without
 * loop, blank rows above and below let the first and last items reach the middle; with loop, the
 * items repeat without end.
 */
public class WheelView<T> extends ListView implements AbsListView.OnScrollListener {

    public enum Skin {
        /** Two lines above and below the middle row. */
        Holo
    }

    /** Colours are ARGB, text sizes sp, border widths px. A holo border of 0 takes the border's. */
    public static class WheelViewStyle {
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        public int textSize = 16;
        public float selectedTextScale = 1;
        public int borderColor = Color.LTGRAY;
        public int borderWidth = 1;
        public int holoBorderColor;
        public int holoBorderWidth;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private static final int ROW_HEIGHT_DP = 40;

    private final Rows rows = new Rows();
    private final Paint borderPaint = new Paint();
    private final int rowHeight;
    private ListWheelAdapter<T> wheelAdapter;
    private List<T> data = new ArrayList<>();
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin;
    private int wheelSize = 5;
    private boolean loop;
    private int current;
    private OnWheelItemSelectedListener<T> listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_HEIGHT_DP,
                getResources().getDisplayMetrics());
        setDivider(null);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(this);
    }

    @SuppressWarnings("unchecked")
    public void setWheelAdapter(ListWheelAdapter<?> adapter) {
        wheelAdapter = (ListWheelAdapter<T>) adapter;
        setAdapter(rows);
        refresh();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        refresh();
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        requestLayout();
        refresh();
    }

    /** The wheel keeps the list itself: a caller that refills it calls this again. */
    public void setWheelData(List<T> data) {
        this.data = data;
        current = clamp(current);
        refresh();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        refresh();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** Makes the item at index (of the data) the current one, in the middle, and tells the listener. */
    @Override
    public void setSelection(int index) {
        current = clamp(index);
        refresh();
        notifySelected();
    }

    public int getSelection() {
        return current;
    }

    public T getSelectionItem() {
        return data.isEmpty() ? null : data.get(current);
    }

    /** The list places rows by touch mode, which is known only once the wheel is in a window. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo) {
            borderPaint.setColor(style.holoBorderColor != 0 ? style.holoBorderColor : style.borderColor);
            borderPaint.setStrokeWidth(style.holoBorderWidth != 0 ? style.holoBorderWidth : style.borderWidth);
            int top = wheelSize / 2 * rowHeight;
            canvas.drawLine(0, top, getWidth(), top, borderPaint);
            canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, borderPaint);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || getChildCount() == 0 || data.isEmpty()) {
            return;
        }
        // The first visible row tops the middle one; past half a row it gives way to the next.
        int top = getFirstVisiblePosition();
        if (-getChildAt(0).getTop() > rowHeight / 2) {
            top++;
        }
        int index = clamp(top);
        current = index;
        refresh();
        notifySelected();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void notifySelected() {
        if (listener != null && !data.isEmpty()) {
            listener.onItemSelected(current, data.get(current));
        }
    }

    private int clamp(int index) {
        if (data.isEmpty()) {
            return 0;
        }
        return loop ? Math.floorMod(index, data.size()) : Math.max(0, Math.min(index, data.size() - 1));
    }

    /** List position of the top row when the item at index is in the middle. */
    private int topPosition(int index) {
        // With loop, the list starts far from 0 on a whole turn, so it scrolls both ways.
        return loop ? Integer.MAX_VALUE / 2 / data.size() * data.size() + index : index;
    }

    private void refresh() {
        if (wheelAdapter == null) {
            return;
        }
        rows.notifyDataSetChanged();
        if (!data.isEmpty()) {
            super.setSelectionFromTop(topPosition(current), 0);
        }
        invalidate();
    }

    /** The rows that the list shows: the items, and without loop wheelSize / 2 blank rows at each end. */
    private class Rows extends BaseAdapter {

        @Override
        public int getCount() {
            if (data.isEmpty()) {
                return 0;
            }
            return loop ? Integer.MAX_VALUE : data.size() + wheelSize / 2 * 2;
        }

        @Override
        public T getItem(int position) {
            int index = position - wheelSize / 2;
            if (loop) {
                return data.get(Math.floorMod(index, data.size()));
            }
            return index >= 0 && index < data.size() ? data.get(index) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = wheelAdapter.getView(getItem(position), convertView, parent);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            if (row instanceof TextView) {
                boolean selected = position - wheelSize / 2 == topPosition(current);
                TextView text = (TextView) row;
                text.setTextColor(selected ? style.selectedTextColor : style.textColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        selected ? style.textSize * Math.max(style.selectedTextScale, 1) : style.textSize);
            }
            return row;
        }
    }
}
