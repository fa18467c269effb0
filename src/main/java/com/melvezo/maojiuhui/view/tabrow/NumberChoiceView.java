/*
 * A compact counter widget: a minus label, a number label and a plus label step an integer between
 * minNumber and maxNumber. The lower bound comes from a layout attribute, while the upper bound
 * defaults to 10 and can be changed with setMaxNumber. Every change runs through initBtnBg, which
 * redraws the number, recolours whichever button is at its limit and notifies the listener.
 */
package com.melvezo.maojiuhui.view.tabrow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;

public class NumberChoiceView extends LinearLayout {
    /**
     * Upper bound for plus clicks; number may equal it, but a click never pushes past it.
     */
    public int maxNumber = 10;
    public int minNumber = 0;
    public int number = 0;
    @BindView(R.id.tv_minus)
    TextView tvMinus;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    private OnNumberChangeListener numberChangeListener;

    public NumberChoiceView(Context context) {
        super(context);
    }

    public NumberChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponent(context, attrs);
    }

    public NumberChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponent(context, attrs);
    }

    /**
     * Reads the minimum, then inflates the row into this view and binds its labels before anything
     * touches tvNumber. The counter starts at the minimum. Example: an asc_buy_min of 1 shows 1,
     * with minus coloured C5 because number is not above minNumber.
     */
    private void initComponent(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.add_sub_controller);
        minNumber = typedArray.getInteger(R.styleable.add_sub_controller_asc_buy_min, 0);
        inflate(context, R.layout.page_choice_number, this);
        ButterKnife.bind(this);
        number = minNumber;
        tvNumber.setText(String.valueOf(number));
        initBtnBg();
        typedArray.recycle();
    }

    /**
     * Both labels share this handler, and each click moves number by at most one while staying
     * within bounds. Example with min 0 and max 10: at 10 a plus click leaves 10, but initBtnBg
     * still runs, so the listener is called again with the same value.
     */
    @OnClick({R.id.tv_minus, R.id.tv_add})
    public void onClickBtn(View v) {
        switch (v.getId()) {
            case R.id.tv_minus:
                if (number > minNumber)
                    number--;
                initBtnBg();
                break;
            case R.id.tv_add:
                if (number < maxNumber)
                    number++;
                initBtnBg();
                break;
        }
    }

    /**
     * Plus takes C5 once number reaches maxNumber, and minus takes C5 once number is at or below
     * minNumber; otherwise each takes C2. The setters call this too, so the listener fires on
     * programmatic changes as well as on clicks.
     */
    private void initBtnBg() {
        tvNumber.setText(String.valueOf(number));
        tvAdd.setTextColor(getResources().getColor(number >= maxNumber ? R.color.C5 : R.color.C2));
        tvMinus.setTextColor(getResources().getColor(number > minNumber ? R.color.C2 : R.color.C5));
        if (null != numberChangeListener)
            numberChangeListener.onNumberChanged(number);
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    /**
     * A number already above the new maximum is left as it is; the plus label simply turns C5.
     */
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        initBtnBg();
    }

    public int getNumber() {
        return number;
    }

    /**
     * Stored as given, without clamping to minNumber or maxNumber; initBtnBg then redraws the
     * label and notifies the listener.
     */
    public void setNumber(int number) {
        this.number = number;
        tvNumber.setText(String.valueOf(number));
        initBtnBg();
    }

    public void removeOnNumberChangeListener() {
        this.numberChangeListener = null;
    }

    public OnNumberChangeListener getOnNumberChangeListener() {
        return numberChangeListener;
    }

    public void setOnNumberChangeListener(OnNumberChangeListener nhubOnNumberChangeListener) {
        this.numberChangeListener = nhubOnNumberChangeListener;
    }

    public interface OnNumberChangeListener {
        void onNumberChanged(int number);
    }
}
