/*
 * Adds a watcher that rewrites the text into its grouped form whenever the two differ. group drops
 * every space and puts one back before each fourth character, so edits anywhere in the text
 * regroup it from the start.
 */
package com.lorravex.zl.view.tabrow;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * A ClearEditText that shows its text in groups of four separated by spaces, as a card number is
 * written; getNoSpaceText gives it back without them.
 */
public class ClearWithSpaceEditText extends ClearEditText {

    public ClearWithSpaceEditText(Context context) {
        super(context);
    }

    public ClearWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearWithSpaceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // The parent setup runs first, and the grouping watcher is registered after it.
        super.init(context, attrs);
        addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The replace below fires afterTextChanged again. This flag makes that nested call
                // return at once, so a rewrite cannot trigger another.
                if (formatting) return;
                String grouped = group(s.toString());
                // Text that is already grouped is left alone, which ends the cycle and skips a
                // needless replace.
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    /** "6222000011112222" gives "6222 0000 1111 2222". */
    static String group(String text) {
        String digits = text.replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before indexes 4, 8, 12 and so on. For example, "62220 0" loses its
            // space to become "622200" and comes out as "6222 00".
            if (i > 0 && i % 4 == 0) grouped.append(' ');
            grouped.append(digits.charAt(i));
        }
        return grouped.toString();
    }
}
