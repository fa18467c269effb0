package com.lorravex.zl.components.wheelview.adapter;

import android.content.Context;

/**
 * The wheel adapter for text items.
 */
public class TextWheelAdapter extends ListWheelAdapter<String> {

    public TextWheelAdapter(Context context) {
        super(context);
    }
}
