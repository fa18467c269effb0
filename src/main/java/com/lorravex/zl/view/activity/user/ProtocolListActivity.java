/*
 * Shows a protocol list on BaseRefreshActivity, with load-more off and a page size of 1. Item
 * clicks and the title bar's left button use their own listeners. The back key goes through
 * close(), which plays the exit animation that mirrors the one used when opening.
 */
package com.lorravex.zl.view.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.lorravex.zl.R;
import com.lorravex.zl.adapter.ProtocolListAdapter;
import com.lorravex.zl.base.BaseRefreshActivity;
import com.lorravex.zl.presenter.user.ProtocolListPresenter;
import com.lorravex.zl.util.DisplayUtil;

public class ProtocolListActivity extends BaseRefreshActivity<ProtocolListPresenter> {

    @Override
    protected void initInject() {
        presenter = new ProtocolListPresenter();
        // These inherited fields are set here, so the base class gets them already configured.
        enableLoadMore = false;
        pageSize = 1;
        adapter = new ProtocolListAdapter(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        barList.setTitle("协议列表");
        barList.setLeftImage(false);
        barList.setLeftClickListener(new ProtocolBackClickListener(this));
        // The list gets 10dp of top padding, converted to pixels, and no padding on the other
        // sides.
        rclvBase.setPadding(0, DisplayUtil.dp2Px(10.0F), 0, 0);
        adapter.setOnItemClickListener(new ProtocolItemClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so close() can run the custom exit animation. All other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void close(){
        finish();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context, ProtocolListActivity.class);
        // The context is cast to Activity to set the entry animation, so a non-Activity context
        // throws ClassCastException.
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.push_down_in,
                R.anim.push_up_out);
    }
}
