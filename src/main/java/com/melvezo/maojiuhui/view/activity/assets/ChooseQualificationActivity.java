/*
 * Hosts a MyPurchaseQualificationFragment of the available type so the user can pick a purchase
 * right. The screen is opened for a result via startActivityForResult.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.view.DefaultTitleBar;

public class ChooseQualificationActivity extends SimpleActivity{

    @BindView(R.id.defaultTitleBar)
    DefaultTitleBar defaultTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activtiy_choose_qualification;
    }

    @Override
    protected void initEventAndData() {
        defaultTitleBar.setTitle("选择购酒权");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // newInstanceForResult places the fragment in the result-returning mode, using its
        // typeAvailable constant. It is added to fragment_container on each initEventAndData call.
        transaction.add(R.id.fragment_container,MyPurchaseQualificationFragment.newInstanceForResult(MyPurchaseQualificationFragment.typeAvailable));
        transaction.commit();
    }

    /**
     * The caller's requestCode comes back in its onActivityResult, so the caller can tell this
     * screen's result apart.
     */
    public static void startActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, ChooseQualificationActivity.class);
        context.startActivityForResult(intent, requestCode);
    }


}
