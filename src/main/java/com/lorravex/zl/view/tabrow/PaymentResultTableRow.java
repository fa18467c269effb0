/*
 * A two-column result row: it inflates a left and a right label, sets their text and colors from
 * XML attributes, and can cap the right label to one line. The setters only replace text after
 * construction.
 */
package com.lorravex.zl.view.tabrow;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravex.zl.R;

/**
 * 支付结果
 */
public class PaymentResultTableRow extends LinearLayout {

    private TextView leftTitle;
    private TextView rightTitle;

    /**
     * This constructor neither inflates the layout nor reads attributes; only the two-argument
     * path calls initView.
     */
    public PaymentResultTableRow(Context context) {
        super(context);
    }

    public PaymentResultTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.paymentResult);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.table_row_payment_result, this);

        leftTitle = (TextView) findViewById(R.id.tv_left_title);
        rightTitle = (TextView) findViewById(R.id.tv_right_title);

        String leftTitleStr = ta.getString(R.styleable.paymentResult_left_title_pay);
        String rightTitleStr = ta.getString(R.styleable.paymentResult_right_title_pay);
        // Both colors fall back to the C2 color resource when no attribute is given.
        int leftTextColor = ta.getColor(R.styleable.paymentResult_left_title_pay_color, getResources().getColor(R.color.C2));
        int rightTextColor = ta.getColor(R.styleable.paymentResult_right_title_pay_color, getResources().getColor(R.color.C2));
        // Single-line defaults to true. When it is on, the right text is limited to one line and
        // cut with a trailing ellipsis; when it is false, nothing is set, so the layout's own
        // settings stay.
        boolean isSingLine = ta.getBoolean(R.styleable.paymentResult_right_singLine, true);
        // Released only after every attribute has been read.
        ta.recycle();

        leftTitle.setTextColor(leftTextColor);
        leftTitle.setText(leftTitleStr);
        rightTitle.setTextColor(rightTextColor);
        rightTitle.setText(rightTitleStr);
        if (isSingLine) {
            rightTitle.setMaxLines(1);
            rightTitle.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void setLeftTitle(String title) {
        leftTitle.setText(title);
    }

    public void setRightTitle(String title) {
        rightTitle.setText(title);
    }
}
