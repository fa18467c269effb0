package com.melvezo.maojiuhui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvezo.maojiuhui.R;

/**
 * A number input with minus and plus buttons, kept between buyMin and buyMax. The buttons move
 * by step (1 when step is 0); a typed number above the maximum is cut back to it. Reaching a limit
 * goes to the OnWarnListener, every new value to the OnChangeValueListener.
 */
public abstract class BaseAddSubController extends LinearLayout implements View.OnClickListener, TextWatcher {

    public interface OnWarnListener {
        void onWarningForBuyMax(int max);

        void onWarningForBuyMin(int min);

        void onWarningStep();
    }

    public interface OnChangeValueListener {
        void onChangeValue(int value);
    }

    protected boolean editable = true;
    protected int buyMax = Integer.MAX_VALUE;
    protected int buyMin = 1;
    protected int step;
    protected int buyTakeOff;
    protected int disableColor;
    protected int enableColor;
    protected boolean limitInput;
    protected EditText editText;
    protected TextView plusView;
    protected TextView minusView;
    protected LinearLayout container;
    protected OnWarnListener onWarnListener;
    protected OnChangeValueListener onChangeValueListener;

    public BaseAddSubController(Context context) {
        this(context, null);
    }

    public BaseAddSubController(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAddSubController(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public abstract int getLayoutId();

    /**
     * Reads the add_sub_controller attributes and inflates getLayoutId(), which holds et_input,
     * tv_plus, tv_minus and ll_container.
     */
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.add_sub_controller);
        editable = array.getBoolean(R.styleable.add_sub_controller_asc_editable, true);
        buyMax = array.getInteger(R.styleable.add_sub_controller_asc_buy_max, Integer.MAX_VALUE);
        buyMin = array.getInteger(R.styleable.add_sub_controller_asc_buy_min, 1);
        step = array.getInteger(R.styleable.add_sub_controller_asc_step, 0);
        disableColor = array.getColor(R.styleable.add_sub_controller_asc_disable_color, 0);
        enableColor = array.getColor(R.styleable.add_sub_controller_asc_enable_color, 0);
        limitInput = array.getBoolean(R.styleable.add_sub_controller_asc_limit_input, false);
        array.recycle();
        View rootView = LayoutInflater.from(context).inflate(getLayoutId(), this);
        editText = (EditText) rootView.findViewById(R.id.et_input);
        plusView = (TextView) rootView.findViewById(R.id.tv_plus);
        minusView = (TextView) rootView.findViewById(R.id.tv_minus);
        container = (LinearLayout) rootView.findViewById(R.id.ll_container);
        plusView.setOnClickListener(this);
        minusView.setOnClickListener(this);
        setInputNumer(buyMin);
        editText.addTextChangedListener(this);
        setEditable(editable);
        initBtnColor();
    }

    public int getNumber() {
        try {
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            String text = editText.getText().toString().trim();
            if (text.matches("-?\\d+")) {
                return text.startsWith("-") ? Integer.MIN_VALUE : Integer.MAX_VALUE;
            }
            return 0;
        }
    }

    public void setInputNumer(int number) {
        editText.setText(String.valueOf(number));
        editText.setSelection(editText.getText().length());
    }

    public int getmBuyMax() {
        return buyMax;
    }

    public void setmBuyMax(int buyMax) {
        this.buyMax = buyMax;
        if (getNumber() > buyMax) {
            setInputNumer(Math.max(buyMax, 0));
        }
        initBtnColor();
    }

    public int getmBuyMin() {
        return buyMin;
    }

    public void setmBuyMin(int buyMin) {
        this.buyMin = buyMin;
        if (getNumber() < buyMin) {
            setInputNumer(buyMin);
        }
        initBtnColor();
    }

    public void setmStep(int step) {
        this.step = step;
    }

    public void setmBuyTakeOff(int buyTakeOff) {
        this.buyTakeOff = buyTakeOff;
    }

    public void setIsLimitInput(boolean limitInput) {
        this.limitInput = limitInput;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
    }

    public void setmOnWarnListener(OnWarnListener listener) {
        onWarnListener = listener;
    }

    public void setmOnChangeValueListener(OnChangeValueListener listener) {
        onChangeValueListener = listener;
    }

    /** A touch elsewhere on the screen ends the typing: the number loses focus and the keyboard goes. */
    public void setRootViewListener(View rootView) {
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                if (editText.hasFocus()) {
                    editText.clearFocus();
                    android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                            getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                return false;
            }
        });
    }

    /** Greys a button out (disableColor) at its limit; colours are only set when given. */
    protected void initBtnColor() {
        if (disableColor == 0 || enableColor == 0) {
            return;
        }
        int n = getNumber();
        plusView.setTextColor(n >= buyMax ? disableColor : enableColor);
        minusView.setTextColor(n <= buyMin ? disableColor : enableColor);
    }

    @Override
    public void onClick(View v) {
        int delta = step > 0 ? step : 1;
        int n = getNumber();
        if (v == plusView) {
            if (n + delta > buyMax) {
                if (onWarnListener != null) {
                    onWarnListener.onWarningForBuyMax(buyMax);
                }
                return;
            }
            setInputNumer(n + delta);
        } else if (v == minusView) {
            if (n - delta < buyMin) {
                if (onWarnListener != null) {
                    onWarnListener.onWarningForBuyMin(buyMin);
                }
                return;
            }
            setInputNumer(n - delta);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            return;
        }
        int n = getNumber();
        if (n > buyMax) {
            if (onWarnListener != null) {
                onWarnListener.onWarningForBuyMax(buyMax);
            }
            setInputNumer(Math.max(buyMax, 0));
            return;
        }
        if (limitInput && step > 0 && (n - buyTakeOff) % step != 0 && onWarnListener != null) {
            onWarnListener.onWarningStep();
        }
        initBtnColor();
        if (onChangeValueListener != null) {
            onChangeValueListener.onChangeValue(n);
        }
    }
}
