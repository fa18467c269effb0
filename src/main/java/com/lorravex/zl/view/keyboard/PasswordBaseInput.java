/*
 * Extends PassGuardEdit with a tap-to-clear icon on the right and keeps the system soft keyboard
 * hidden while it has focus. init applies a license from the PASSWORD_LICENSE meta-data and sets
 * single-line password input. It then prepares the clear icon and registers this view as its own
 * focus listener along with a PasswordTextWatcher. The icon shows only while the field is focused
 * and holds text, and a touch released over it calls clear.
 */
package com.lorravex.zl.view.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.passguard.PassGuardEdit;

import com.bridelia.utils.PackageUtils;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.util.SoftKeyboardUtil;

/**
 * Password base edittext
 *
 * @see com.lorravex.zl.view.tabrow.ClearEditText
 */
public class PasswordBaseInput extends PassGuardEdit
        implements View.OnFocusChangeListener {


    private Drawable clearIcon;
    /**
     * Last focus state passed to onFocusChange.
     */
    boolean focused;

    public PasswordBaseInput(Context context) {
        this(context, null);
    }

    public PasswordBaseInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordBaseInput(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private void init() {

        configPasswordEdit();

        setMaxLines(1);
        setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);//与xml中inputType一样的表示密码输入类型

        //获取 clearIcon 删除图标
        clearIcon = getCompoundDrawables()[2];
        // A right drawable set in XML is kept; otherwise sl_delete is used. Bounds are set because
        // setCompoundDrawables draws a drawable only with bounds already set.
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.sl_delete);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        setButtonPress(true);
        setButtonPressAnim(true);
        // Hidden at start; it appears only once focus arrives while text is present.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(new PasswordTextWatcher(this));
    }

    private void configPasswordEdit() {
        String appMetaData = PackageUtils.getAppMetaData(getContext(), "PASSWORD_LICENSE");
        // With no PASSWORD_LICENSE meta-data, no license is set.
        if (StringUtil.isNotEmpty(appMetaData))
            setLicense(appMetaData);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {

            //getCompoundDrawables获取EditText的drawableLeft、drawableTop、drawableRight、drawableBottom的drawable
            //getCompoundDrawables()[0] = 左边
            //getCompoundDrawables()[1] = 顶边
            //getCompoundDrawables()[2] = 右边
            //getCompoundDrawables()[3] = 底边
            if (getCompoundDrawables()[2] != null) {
                // The hit zone runs from the end of the text area (width minus total right
                // padding, which includes the icon) to the inner right padding. Example: width
                // 600, total right padding 80 and right padding 20 give x from 520 to 580.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    this.clear();
                }
            }
        }
        // The event still reaches the superclass after a clear.
        return super.onTouchEvent(event);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {//有焦点
            // The system soft keyboard is hidden on focus, and the icon appears only if text is
            // present.
            SoftKeyboardUtil.hideSystemInput(this);
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * set or cancel delete icon
     *
     * @param visible if true,show ;false,hide
     */
    protected void setClearIconVisible(boolean visible) {
        // Keeps the left, top and bottom drawables and replaces only the right one.
        Drawable right = visible ? clearIcon : null;
        //使用代码设置EditText右边的图标
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

}
