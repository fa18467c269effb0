/*
 * Shows two tabs of MyEWineCardFragment under a fixed tab count. initSyncData builds the parallel
 * titles and subTitles arrays and passes each subTitle as that fragment's type, so "1" and "9"
 * must stay equal to MyEWineCardFragment.TYPE_GIVING and TYPE_FINISHED.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;
import android.content.Intent;

import com.lorravex.zl.base.BaseFragment;
import com.lorravex.zl.base.BaseTabLayoutActivity;

public class MyEWineCardActivity extends BaseTabLayoutActivity {

    @Override
    protected void initView() {
        barCommon.setTitle("转给好友");
    }

    @Override
    protected void initSyncData() {
        this.titles = new String[]{"转让中", "已完成/已失效"};
        this.subTitles = new String[]{"1", "9"};
        // The size is fixed at 2 while the loop runs over titles.length, so adding a title without
        // growing fragments and subTitles throws ArrayIndexOutOfBoundsException.
        this.fragments = new BaseFragment[2];

        for (int i = 0; i < this.titles.length; ++i) {
            MyEWineCardFragment fragment = MyEWineCardFragment.newInstance(subTitles[i]);
            this.fragments[i] = fragment;
        }

    }

    @Override
    protected boolean isFixedNum() {
        return true;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyEWineCardActivity.class);
        context.startActivity(intent);
    }
}
