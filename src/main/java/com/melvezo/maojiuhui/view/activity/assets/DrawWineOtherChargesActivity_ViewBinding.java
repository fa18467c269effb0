/*
 * Connects the other-charges activity's title bar and six charge rows to their views by looking up
 * each id under a root view and writing the result into the activity's fields. unbind() reverses
 * this by nulling those fields. The fields are assigned from this class, so they cannot be private
 * in the activity. A binding can be unbound once; a second call fails.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

public class DrawWineOtherChargesActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity until unbind() runs; null afterwards marks the bindings as cleared.
     */
    private DrawWineOtherChargesActivity target;

    @UiThread
    public DrawWineOtherChargesActivity_ViewBinding(DrawWineOtherChargesActivity target) {
        // The root is the window's decor view, so the activity's layout must already be set, or
        // the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DrawWineOtherChargesActivity_ViewBinding(DrawWineOtherChargesActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is missing
        // under the root or the view has another type, so the layout and these field types must
        // change together.
        target.barOtherCharge = Utils.findRequiredViewAsType(source, R.id.bar_other_charge, "field 'barOtherCharge'", DefaultTitleBar.class);
        target.trWarehouseChargeCharge = Utils.findRequiredViewAsType(source, R.id.tr_warehouseCharge_charge, "field 'trWarehouseChargeCharge'", TableRow.class);
        target.trExpressCharge = Utils.findRequiredViewAsType(source, R.id.tr_express_charge, "field 'trExpressCharge'", TableRow.class);
        target.trInvoiceExpressCharge = Utils.findRequiredViewAsType(source, R.id.tr_invoice_express_charge, "field 'trInvoiceExpressCharge'", TableRow.class);
        target.trInsuranceCharge = Utils.findRequiredViewAsType(source, R.id.tr_insurance_charge, "field 'trInsuranceCharge'", TableRow.class);
        target.trPatchCharge = Utils.findRequiredViewAsType(source, R.id.tr_patch_charge, "field 'trPatchCharge'", TableRow.class);
        target.trTotalCharge = Utils.findRequiredViewAsType(source, R.id.tr_total_charge, "field 'trTotalCharge'", TableRow.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DrawWineOtherChargesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind() hits the check above instead of nulling
        // twice.
        this.target = null;

        // Drops the activity's view references so the views are not kept after unbinding.
        target.barOtherCharge = null;
        target.trWarehouseChargeCharge = null;
        target.trExpressCharge = null;
        target.trInvoiceExpressCharge = null;
        target.trInsuranceCharge = null;
        target.trPatchCharge = null;
        target.trTotalCharge = null;
    }
}
