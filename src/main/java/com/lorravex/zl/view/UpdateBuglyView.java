/*
 * Every constructor runs init, which inflates the item_update_bugly layout into this view and
 * binds the annotated field with ButterKnife, so rlItemBugly is set once construction finishes.
 */
package com.lorravex.zl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorravex.zl.R;
import com.lorravex.zl.R2;

/**
 * 自定义升级Bugly控件
 */
public class UpdateBuglyView extends RelativeLayout {
    @BindView(R2.id.rl_item_bugly)
    LinearLayout rlItemBugly;

    public UpdateBuglyView(Context context) {
        super(context);
        init();
    }

    public UpdateBuglyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UpdateBuglyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as root, the inflated views are attached here and this view is returned, so
        // the bind below searches the whole layout.
        View mView = mInflater.inflate(R.layout.item_update_bugly, this);
        ButterKnife.bind(this, mView);
        initView();
    }

    private void initView() {
    }
}
