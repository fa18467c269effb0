/*
 * A form row that inflates a title label and an input field into itself, binds those children,
 * reads optional XML attributes and applies each one through the same public setters callers can
 * use later. Every constructor funnels into the three-argument one, so initComponent runs exactly
 * once. The stored context is used only to convert dp widths to pixels when the title width
 * changes. Typed text is read back with getInputContent.
 */
package com.lorravex.zl.view.tabrow;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorravex.zl.R;

public class InputTableRow extends LinearLayout {

    /**
     * Kept so setTitleLength can reach display metrics after construction.
     */
    private Context context;

    public static final int INPUT_TYPE_NUMBER = 0; // 数字输入框
    public static final int INPUT_TYPE_TEXT = 1; // 文本输入框
    public static final int INPUT_TYPE_PASSWORD = 2; // 文本密码输入框
    public static final int INPUT_TYPE_NUMBER_PASSWORD = 3; // 数字密码输入框

    private boolean shortTitle; // 短标题还是正常标题
    private String titleText; // 标题
    private String hintText; // EditText提示内容
    private boolean hasLine; // 是否有下划线
    private int inputType; // 输入类型

    private String contentText; // 获取输入的内容

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_input_content)
    ClearEditText etInputContent;

    @BindView(R.id.ll_root_container)
    LinearLayout llRootContainer;

    public InputTableRow(Context context) {
        this(context, null);
    }

    public InputTableRow(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here with null attributes and a zero default
     * style, so setup happens in a single place.
     */
    public InputTableRow(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initComponent(context, attrs);
    }

    private void initComponent(Context context, AttributeSet attrs) {
        this.context = context;
        // Passing this as the root attaches the inflated children directly under the row. Binding
        // must finish before the setters below, since each of them dereferences a bound view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_input_title_tablerow, this);
        ButterKnife.bind(this, view);

        // When attrs is null, as from the one-argument constructor, every read falls back to its
        // default: short title, underline shown, number input, and null title and hint.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.input_table_row_attrs);
        shortTitle = ta.getBoolean(R.styleable.input_table_row_attrs_isShortTitle, true);
        titleText = ta.getString(R.styleable.input_table_row_attrs_titleText);
        hintText = ta.getString(R.styleable.input_table_row_attrs_hintText);

        hasLine = ta.getBoolean(R.styleable.input_table_row_attrs_hasLine, true);
        inputType = ta.getInteger(R.styleable.input_table_row_attrs_inputType, INPUT_TYPE_NUMBER);

        // All values are copied into fields before the array is released.
        ta.recycle();
        // init view
        setTitleLength(shortTitle);
        setTitleText(titleText);
        setEditHint(hintText);
        setRootBackground(hasLine);
        setInputType(inputType);
    }

    /**
     * 设置输入类型
     * @param inputType
     */
    public void setInputType(int inputType) {
        // An inputType outside 0 to 3 matches no case, so the field keeps its previous input type.
        // For example, 3 combines the number class with the number password variation.
        switch (inputType) {
            case INPUT_TYPE_NUMBER: // number 数字输入框
                etInputContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case INPUT_TYPE_TEXT: // text 文本输入框
                etInputContent.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case INPUT_TYPE_PASSWORD: // password 文本密码输入框
                etInputContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case INPUT_TYPE_NUMBER_PASSWORD: // number password 数字密码输入框
                etInputContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
        }
    }

    public void setEditHint(String hintText) {
        etInputContent.setHint(hintText);
    }

    public void setRootBackground(boolean hasLine) {
        int resId = hasLine ? R.drawable.table_row_background : R.drawable.table_row_background_no_line;
        llRootContainer.setBackgroundResource(resId);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTitleLength(boolean isShortTitle) {
        ViewGroup.LayoutParams lp = tvTitle.getLayoutParams();
        // Converts dp to pixels for this screen and truncates the result. For example, at density
        // 2.0 a short title gets 75 × 2 = 150 px and a normal title gets 220 px.
        lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isShortTitle ? 75f : 110f, context.getResources().getDisplayMetrics());
        tvTitle.setLayoutParams(lp);
    }

    /**
     * The text comes from the field's own getNoSpaceText rather than from contentText.
     */
    public String getInputContent() {
        return etInputContent.getNoSpaceText();
    }

    public void setInputContent(String input) {
        etInputContent.setText(input);
    }
}
