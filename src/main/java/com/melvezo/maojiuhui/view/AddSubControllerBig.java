/*
 * Larger add/subtract quantity control that overrides init to read its limits and colors from the
 * add_sub_controller styleable attributes, inflate add_sub_big_layout into itself, and wire the
 * plus, minus and input views back to this object. The inherited fields it fills (editable,
 * buyMax, buyMin, step, the two colors, limitInput and the view references) are all assigned
 * before any listener is attached, so later callbacks see configured values. getLayoutId also
 * names add_sub_big_layout, while init inflates that layout directly.
 */
package com.melvezo.maojiuhui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.base.BaseAddSubController;

/**
 * 加减布局控件
 */

public class AddSubControllerBig extends BaseAddSubController {

    @Override
    public int getLayoutId(){
        return R.layout.add_sub_big_layout;
    }

    public AddSubControllerBig(Context context) {
        super(context);
    }

    public AddSubControllerBig(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddSubControllerBig(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Attribute defaults: editable, no upper limit (Integer.MAX_VALUE), minimum 1, step 0.
     */
    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.add_sub_controller);
        editable = array.getBoolean(R.styleable.add_sub_controller_asc_editable, true);
        buyMax = array.getInteger(R.styleable.add_sub_controller_asc_buy_max, Integer.MAX_VALUE);
        buyMin = array.getInteger(R.styleable.add_sub_controller_asc_buy_min, 1);
        step = array.getInteger(R.styleable.add_sub_controller_asc_step, 0);
        // Both colors fall back to 0 when the attribute is absent, and limitInput defaults to
        // false.
        disableColor = array.getColor(R.styleable.add_sub_controller_asc_disable_color, 0);
        enableColor = array.getColor(R.styleable.add_sub_controller_asc_enable_color, 0);
        limitInput = array.getBoolean(R.styleable.add_sub_controller_asc_limit_input, false);
        // The TypedArray is recycled only after every attribute has been read, since it may not be
        // used once recycled.
        array.recycle();
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.add_sub_big_layout, this);
        editText = (EditText) rootView.findViewById(R.id.et_input);
        plusView = (TextView) rootView.findViewById(R.id.tv_plus);
        minusView = (TextView) rootView.findViewById(R.id.tv_minus);
        container = (LinearLayout) rootView.findViewById(R.id.ll_container);
        // This object itself is the click listener for both buttons and, further down, the text
        // watcher for the input field.
        plusView.setOnClickListener(this);
        minusView.setOnClickListener(this);
        // The starting number is set to buyMin before the text watcher is added on the next line,
        // so this initial value is not reported to the watcher.
        setInputNumer(buyMin);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(new EditFocusListener(this));
        setEditable(editable);
        initBtnColor();
    }
}
