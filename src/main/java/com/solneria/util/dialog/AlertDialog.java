/*
 * Builds a dialog in code, without a layout resource: a vertical column holding the title, the
 * message and a row in which the negative and positive buttons share the width equally. The
 * constructor shows the dialog at once, so the setters change a dialog that is already on screen,
 * and each button stays hidden until its setter runs. The dialog cannot be cancelled by back or by
 * touching outside it, so it stays open until some listener calls dismiss.
 */
package com.solneria.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A two-button alert that shows as soon as it is made; title, message and buttons are filled in
 * afterwards. A button's listener decides whether it closes the alert.
 */
public class AlertDialog {
    private final Dialog dialog;
    private final TextView title;
    private final TextView message;
    private final Button positive;
    private final Button negative;

    public AlertDialog(Activity activity) {
        dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels; on a screen with density 3 this is 48 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        title = new TextView(activity);
        title.setTextSize(17);
        message = new TextView(activity);
        LinearLayout buttons = new LinearLayout(activity);
        negative = new Button(activity);
        positive = new Button(activity);
        // A button stays GONE until its setter runs, so an alert given one button shows only that
        // one.
        negative.setVisibility(View.GONE);
        positive.setVisibility(View.GONE);
        // Width 0 with weight 1 for each button splits the row evenly. The negative button is
        // added first, so it sits on the left.
        buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(title);
        content.addView(message);
        content.addView(buttons);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positive.setText(text);
        positive.setOnClickListener(listener);
        positive.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negative.setText(text);
        negative.setOnClickListener(listener);
        negative.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
