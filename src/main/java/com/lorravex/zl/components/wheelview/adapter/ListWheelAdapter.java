package com.lorravex.zl.components.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Makes the wheel's rows: one line of text per item, centred. The wheel gives null for the blank
 * rows above the first item and below the last one, and styles the text itself.
 */
public class ListWheelAdapter<T> {

    protected final Context context;

    public ListWheelAdapter(Context context) {
        this.context = context;
    }

    public View getView(T item, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setSingleLine();
        row.setText(item == null ? "" : String.valueOf(item));
        return row;
    }
}
