/* Stand-in for the NetEase NIM UI kit (not served): a dialog with one text field */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EasyEditDialog extends Dialog {
    private final TextView title;
    private final EditText edit;
    private final Button negative;
    private final Button positive;
    private final LinearLayout root;

    public EasyEditDialog(Context context) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        title = new TextView(context);
        edit = new EditText(context);
        negative = new Button(context);
        positive = new Button(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(title);
        root.addView(edit);
        root.addView(buttons);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(root);
    }

    public void setEditTextMaxLength(int max) {
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public String getEditMessage() {
        return edit.getText().toString();
    }

    public void addNegativeButtonListener(int textId, View.OnClickListener listener) {
        negative.setText(textId);
        negative.setOnClickListener(listener);
    }

    public void addPositiveButtonListener(int textId, View.OnClickListener listener) {
        positive.setText(textId);
        positive.setOnClickListener(listener);
    }
}
