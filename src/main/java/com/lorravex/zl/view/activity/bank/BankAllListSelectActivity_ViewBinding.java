/*
 * Fills in the activity's @BindView fields by looking each id up in the inflated layout, and sets
 * them back to null on unbind. It covers the same nine views that BankAllListSelectActivity
 * declares, each checked against the field's view type.
 */
package com.lorravex.zl.view.activity.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.header.MaterialHeader;
import com.lorravex.zl.view.tabrow.LetterIndexTabRow;

import ezy.ui.layout.LoadingLayout;

public class BankAllListSelectActivity_ViewBinding implements Unbinder {
    private BankAllListSelectActivity target;

    @UiThread
    public BankAllListSelectActivity_ViewBinding(BankAllListSelectActivity target) {
        // Uses the window's decor view as the root, so the views are found anywhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankAllListSelectActivity_ViewBinding(BankAllListSelectActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message that names the field when the id is missing
        // from the layout or the view is of another type, so the layout and the field types have
        // to stay in step.
        target.barBankAll = Utils.findRequiredViewAsType(source, R.id.bar_bank_all, "field 'barBankAll'", DefaultTitleBar.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
        target.lvBanAll = Utils.findRequiredViewAsType(source, R.id.lv_ban_all, "field 'lvBanAll'", ExpandableListView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.imgHitLetter = Utils.findRequiredViewAsType(source, R.id.img_hit_letter, "field 'imgHitLetter'", ImageView.class);
        target.tvHitLetter = Utils.findRequiredViewAsType(source, R.id.tv_hit_letter, "field 'tvHitLetter'", TextView.class);
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
        target.livIndex = Utils.findRequiredViewAsType(source, R.id.liv_index, "field 'livIndex'", LetterIndexTabRow.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankAllListSelectActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because the first call nulls
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so this binding no longer refers to the activity.
        this.target = null;

        target.barBankAll = null;
        target.header = null;
        target.lvBanAll = null;
        target.loadingLayout = null;
        target.refreshLayout = null;
        target.imgHitLetter = null;
        target.tvHitLetter = null;
        target.tvTop = null;
        target.livIndex = null;
    }
}
