/*
 * A row wrapping a ClearEditText whose decimal limit, line count, colors, text size and hint come
 * from the table_row_ediText attributes. Every constructor goes through init, so the edit field is
 * always inflated and set up, and callers reach it through getClearEditText.
 */
package com.melvezo.maojiuhui.view.tabrow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.tabrow.ClearEditText;

/**
 * Description:  edit表格行，拓展自定义属性
 */

public class EditTextTableRow extends LinearLayout {
	ClearEditText clearEditText;

	public EditTextTableRow(Context context) {
		super(context);
		// init also runs with null attributes; the reads then fall back to the defaults given in
		// init.
		init(context, null);
	}

	public EditTextTableRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public EditTextTableRow(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attributeSet) {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true the children are added to this row and itemView is this row
		// itself.
		View itemView = li.inflate(R.layout.tabrow_edittext, this, true);
		ClearEditText clearEditText = (ClearEditText) itemView.findViewById(R.id.et_clear);
		this.clearEditText = clearEditText;
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.table_row_ediText);
		// Styleable entries are read by position; each default applies when its attribute is
		// absent.
		int maxPointLength = typedArray.getInteger(0, 2);// 小数点
		int maxLines = typedArray.getInteger(4, 1);// 最大行
		int textColor = typedArray.getColor(1, getResources().getColor(R.color.C2));// 字体颜色
		int hintTextColor = typedArray.getColor(3, getResources().getColor(R.color.C5));// 提示字体颜色
		// getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to keep it from
		// being scaled a second time.
		float textSize = typedArray.getDimension(2, getResources().getDimension(R.dimen.F6));// 字体大小
		String hint = typedArray.getString(5);// hint
		clearEditText.setMaxPointLength(maxPointLength);
		clearEditText.setMaxLines(maxLines);
		clearEditText.setTextColor(textColor);
		clearEditText.setHintTextColor(hintTextColor);
		clearEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		clearEditText.setHint(hint);
		// Recycled only after every value has been read.
		typedArray.recycle();
	}

	public ClearEditText getClearEditText() {
		return clearEditText;
	}
}
