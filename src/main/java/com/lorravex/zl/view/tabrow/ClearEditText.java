/*
 * An EditText that puts a clear icon in the right compound drawable slot while it has focus and
 * holds text, and empties itself when a tap lifts inside that icon's area. init, run from the
 * constructor, reads the maxPointLength and scan_ocr_show attributes, takes the icon from the
 * layout's right drawable or the sl_delete fallback, and installs the focus listener and a text
 * watcher. Subclasses change the icon handling by overriding setClearIconVisible, which init,
 * onFocusChange and editTextable call.
 */
package com.lorravex.zl.view.tabrow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;

/**
 * 类名 ClearEditText.java
 */

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    TextChangeListener textChangeListener;

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    protected Context context;
    protected Drawable clearDrawable;
    protected boolean focused;           //EditText是否有焦点,清除图标是否显示的判断条件之一(输入内容长度不为0是另一个)
    protected String noSpaceText = "";

    private boolean clearIconHidden = false;
    /**
     * Set to -1 when the maxPointLength attribute is absent.
     */
    int maxPointLength = -1;
    protected boolean scanOcrShow = true;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ediText_attrs);
        maxPointLength = array.getInteger(R.styleable.ediText_attrs_maxPointLength, -1);
        scanOcrShow = array.getBoolean(R.styleable.ediText_attrs_scan_ocr_show, true);
        array.recycle();

        // Index 2 is the right drawable; one set in the layout becomes the clear icon, otherwise
        // sl_delete is used.
        clearDrawable = this.getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.sl_delete);
        }
        // Bounds must be set here because setCompoundDrawables, used below, does not size
        // drawables itself.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(new ClearTextWatcher(this));
    }

    public void setMaxPointLength(int maxPointLength) {
        this.maxPointLength = maxPointLength;
    }

    public String getNoSpaceText() {
        String text = this.getText().toString();
        if (StringUtil.isNotEmpty(text)) {
            // Removes ASCII spaces, then full-width spaces, so "6222 0200" becomes "62220200".
            text = text.replace(" ", "");
            if (StringUtil.isNotEmpty(text)) {
                text = text.replace("　", "");
            }
        } else {
            text = "";
        }
        return text;
    }

    /**
     * The text to show on focus: empty while the field only holds the given placeholder (such as a
     * masked number), else the field's own text.
     */
    public String clearHintText(String hintText) {
        String text = getNoSpaceText();
        // Example: hint "6222 **** 1234" with text "6222****1234" gives "", while any other text
        // comes back with its spaces removed.
        return hintText != null && text.equals(hintText.replace(" ", "")) ? "" : text;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit zone runs from the start of the right padding area to the inner edge of
                // the plain padding, which is the icon plus its drawable padding; with width 500,
                // total right padding 80 and padding 20, x must lie between 420 and 480.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    public void editTextable(boolean editable) {
        if (!editable) {
            setFocusable(false);
            setFocusableInTouchMode(false);
            setClickable(false);
            // Re-enabling leaves the icon hidden until something calls setClearIconVisible again.
            setClearIconVisible(false);
        } else {
            setFocusable(true);
            setFocusableInTouchMode(true);
            setClickable(true);
        }
    }

    /**
     * Takes effect on the next setClearIconVisible call; an icon already shown stays until then.
     */
    public void hideClearIcon(boolean needhide) {
        clearIconHidden = needhide;
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible && !clearIconHidden ? clearDrawable : null;
        // Left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public interface TextChangeListener {
        void onTextChangeListener(String text);
    }
}
