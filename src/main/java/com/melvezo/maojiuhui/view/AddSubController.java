/*
 * Add/subtract quantity control whose own behavior is choosing its layout resource: getLayoutId
 * returns add_sub_layout, and each of the three standard view constructors passes its arguments
 * straight to BaseAddSubController.
 */
package com.melvezo.maojiuhui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.base.BaseAddSubController;

/**
 * 加减布局控件
 */

public class AddSubController extends BaseAddSubController {

    @Override
    public int getLayoutId(){
        return R.layout.add_sub_layout;
    }

    public AddSubController(Context context) {
        super(context);
    }

    public AddSubController(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddSubController(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
