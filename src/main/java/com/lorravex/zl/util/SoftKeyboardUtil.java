/*
 * Shows or hides the soft keyboard through the InputMethodManager taken from the application
 * context. showSoftInputFromWindow and closeInputMethod form a pair: one makes the EditText
 * focusable and focuses it before showing the keyboard, the other removes focusability before
 * hiding, and both set the text color to R.color.C2. The other two methods only hide the keyboard
 * for the view's window.
 */
package com.lorravex.zl.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;

public class SoftKeyboardUtil {

    /**
     * 弹起软键盘
     * @param edit
     */
    public static void showSoftInputFromWindow(EditText edit){
        // Focusability must be restored because closeInputMethod turns it off; otherwise
        // requestFocus below is refused and the keyboard has no focused field.
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.setTextColor(MyApplicationContext.context.getResources().getColor(R.color.C2));

        InputMethodManager inputMethodManager  =  (InputMethodManager) MyApplicationContext.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput only shows the keyboard for the focused field,
        // so calling this with the keyboard open keeps it open.
        edit.requestFocus();
        inputMethodManager.showSoftInput(edit, 0);
    }

    /**
     * 关闭软键盘
     * @param edit
     */
    public static void closeInputMethod(EditText edit) {
        edit.setFocusable(false);
        edit.setFocusableInTouchMode(false);
        edit.setTextColor(MyApplicationContext.context.getResources().getColor(R.color.C2));
        InputMethodManager imm = (InputMethodManager) MyApplicationContext.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏输入法键盘
     * @param edit
     */
    public static void hideSystemInput(EditText edit){
        InputMethodManager imm = (InputMethodManager) MyApplicationContext.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // Flag 0 sets no hide restriction; focus and text color are left as they are.
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏键盘 Activity中使用
     * @param view
     */
    public static void hideInputKeyBoardActivity(View view) {
        InputMethodManager imm = (InputMethodManager) MyApplicationContext.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view has no window token to hide against, so the call is skipped.
        if (imm == null || view == null)
            return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
