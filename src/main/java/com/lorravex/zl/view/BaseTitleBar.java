/*
 * Builds a title bar in code as a FrameLayout whose four children are placed by gravity. A 48dp
 * left image button sits at the start, a title and subtitle column is centred with 60dp side
 * margins, a horizontal action row sits at the end, and a one-pixel divider runs along the bottom.
 * All three constructors run initView, so a subclass that overrides it must call super or the
 * child fields stay null and the setters throw. The action text colour and size apply only to text
 * actions added after they are set.
 */
package com.lorravex.zl.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.zl.util.DisplayUtil;

/**
 * Title bar built in code: a left button, a centred title with an optional subtitle, actions on the
 * right (text or icon) and a divider line at the bottom. Subclasses style it in initView.
 */
public class BaseTitleBar extends FrameLayout {

    private ImageView leftView;
    private TextView titleView;
    private TextView subTitleView;
    private LinearLayout actionsView;
    private View dividerView;
    /**
     * Opaque ARGB colour, read only when addAction builds a text action.
     */
    private int actionTextColor = 0xff333333;
    /**
     * In sp, applied only to text actions.
     */
    private float actionTextSize = 15;

    public BaseTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        // This is only a minimum; onMeasure is what pins the height.
        setMinimumHeight(DisplayUtil.dp2Px(48));
        leftView = new ImageView(context);
        leftView.setScaleType(ImageView.ScaleType.CENTER);
        // 48dp wide and full height, so the tap area spans the whole bar.
        addView(leftView, new LayoutParams(DisplayUtil.dp2Px(48), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.VERTICAL);
        titles.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        titles.addView(titleView);
        subTitleView = new TextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitleView.setVisibility(GONE);
        titles.addView(subTitleView);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // The 60dp margins on both sides keep the centred title clear of the 48dp left button.
        titleParams.leftMargin = titleParams.rightMargin = DisplayUtil.dp2Px(60);
        addView(titles, titleParams);

        actionsView = new LinearLayout(context);
        actionsView.setGravity(Gravity.CENTER_VERTICAL);
        addView(actionsView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        dividerView = new View(context);
        // One pixel, not dp, so it stays a hairline at any density; it shows nothing until
        // setDividerColor gives it a background.
        addView(dividerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST and UNSPECIFIED, as with wrap_content, both become exactly 48dp; an exact height
        // from the parent passes through unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(DisplayUtil.dp2Px(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLeftVisible(boolean visible) {
        leftView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftImageResource(int resId) {
        leftView.setImageResource(resId);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleTxt(CharSequence title) {
        setTitle(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setSubTitle(CharSequence subTitle) {
        subTitleView.setText(subTitle);
        // Null or empty text hides the subtitle so the title centres alone; any other text shows
        // it.
        subTitleView.setVisibility(subTitle == null || subTitle.length() == 0 ? GONE : VISIBLE);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleSize(float sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setSubTitleColor(int color) {
        subTitleView.setTextColor(color);
    }

    public void setDividerColor(int color) {
        dividerView.setBackgroundColor(color);
    }

    public void setActionTextColor(int color) {
        // Only text actions added after this call pick up the colour; views already in the row
        // keep theirs.
        actionTextColor = color;
    }

    public void setActionTextSize(float sp) {
        actionTextSize = sp;
    }

    /** Adds an action on the right: its icon when it has one, else its text. */
    public View addAction(final Action action) {
        View view;
        // A non-zero drawable wins: the action's text is then ignored even if it has one.
        if (action.getDrawable() != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getDrawable());
            image.setScaleType(ImageView.ScaleType.CENTER);
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setText(action.getText());
            text.setTextColor(actionTextColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, actionTextSize);
            text.setGravity(Gravity.CENTER);
            view = text;
        }
        int padding = DisplayUtil.dp2Px(12);
        // Horizontal padding only; MATCH_PARENT below makes each action as tall as the bar.
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Appended after any existing actions, so actions appear in the order they were added.
        actionsView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void removeAllActions() {
        // Leaves the stored action text colour and size as they are.
        actionsView.removeAllViews();
    }

    /** An action of the bar: a text or an icon (non-zero drawable) and what a tap does. */
    public interface Action {
        String getText();

        /**
         * Zero means no icon, and addAction falls back to getText.
         */
        int getDrawable();

        void performAction(View view);
    }

    /** The left button's default: backAction, which closes the screen the bar is on. */
    public static class BackClickListener implements View.OnClickListener {
        private final Context context;

        public BackClickListener(View bar) {
            // Takes the bar's context, which is an activity only when the bar was built with one.
            this(bar.getContext());
        }

        public BackClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            backAction();
        }

        public void backAction() {
            // With any other kind of context, such as the application context, the tap does
            // nothing.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
}
