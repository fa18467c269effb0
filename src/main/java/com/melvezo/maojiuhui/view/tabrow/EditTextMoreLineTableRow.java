/*
 * A title plus clearable input row whose title, hint, maximum length and separator line come from
 * common_attrs in XML. initComponent, run only by the attribute constructor, inflates the layout,
 * finds the three children and applies the attributes; the public methods read or change the input
 * afterwards.
 */
package com.melvezo.maojiuhui.view.tabrow;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.tabrow.ClearEditText;

/**
 * Description: 输入框表格行
 */

public class EditTextMoreLineTableRow extends RelativeLayout {

    private TextView tvTitle;

    private ClearEditText editText;

    private View backgroundLine;

    /**
     * Inflates nothing; the child fields are set only by the AttributeSet constructor.
     */
    public EditTextMoreLineTableRow(Context context) {
        super(context);
    }

    public EditTextMoreLineTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponent(context, attrs);
    }

    private void initComponent(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.common_attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.table_row_edit_text, this);

        tvTitle = (TextView) findViewById(R.id.tv_table_row_title);
        editText = (ClearEditText) findViewById(R.id.cet_table_row);
        backgroundLine = findViewById(R.id.view_table_row_line);

        // Index 7 of common_attrs hides the line.
        String title = typedArray.getString(R.styleable.common_attrs_tab_title);
        String hint = typedArray.getString(R.styleable.common_attrs_tab_hint);
        // -1 means no limit; a value of 11 installs a LengthFilter that stops input at 11
        // characters. setFilters replaces any filters set by the layout.
        int maxLength = typedArray.getInt(R.styleable.common_attrs_tab_max_length, -1);
        tvTitle.setText(title);
        editText.setHint(hint);
        if (maxLength != -1) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        // Defaults to false, so the line is shown unless the attribute is set to true.
        Boolean isHideLine = typedArray.getBoolean(7, false);
        setShowBackgroundLine(!isHideLine);

        typedArray.recycle();
    }

    public void setShowBackgroundLine(boolean isShow) {
        if (isShow) {
            backgroundLine.setVisibility(VISIBLE);
        } else {
            backgroundLine.setVisibility(GONE);
        }
    }

    public String getEditTextValue() {
        // Returns the typed text as a String, not the hint.
        return editText.getText().toString();
    }

    public void setEditTextValue(String value) {
        editText.setText(value);
    }

    /**
     * Disables input; there is no method here to enable it again.
     */
    public void setEditableFalse() {
        editText.setEnabled(false);
    }

    public void setEditTextHint(String hint) {
        editText.setHint(hint);
    }
}
