/*
 * Shows a list row for ScanItem entries with two tappable areas, one for scan and one for pay
 * code. Each bind attaches new click listeners to both containers and passes them the binder and
 * the holder. A caller can set a ScanActionListener on the binder. The binder also declares its
 * own view fields with the same ids as the holder's, and ScanItemViewBinder_ViewBinding fills
 * those.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.base.BaseItemViewHolder;

public class ScanItemViewBinder extends BaseItemViewHolder<ScanItem, ScanItemViewBinder.ViewHolder> {

    /**
     * ScanItemViewBinder_ViewBinding fills these binder-level fields, while onBindViewHolder reads
     * the holder's fields.
     */
    @BindView(R.id.iv_paycode)
    ImageView ivPaycode;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_paycode_container)
    LinearLayout llPaycodeContainer;
    @BindView(R.id.ll_scan_container)
    LinearLayout llScanContainer;
    @BindView(R.id.tv_paycode_title)
    TextView tvPaycodeTitle;
    @BindView(R.id.tv_scan_title)
    TextView tvScanTitle;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_home_scan, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ScanItem item) {
        // setOnClickListener replaces any earlier listener, so a recycled holder keeps only one
        // listener per container.
        holder.llScanContainer.setOnClickListener(new ScanContainerClickListener(this, holder));
        holder.llPaycodeContainer.setOnClickListener(new PaycodeContainerClickListener(this, holder));
    }

    /**
     * Holds the scan-area views, the pay-code-area views and their shared container for one row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_scan)
        ImageView ivScan;
        @BindView(R.id.tv_scan_title)
        TextView tvScanTitle;
        @BindView(R.id.ll_scan_container)
        LinearLayout llScanContainer;

        @BindView(R.id.iv_paycode)
        ImageView ivPaycode;
        @BindView(R.id.tv_paycode_title)
        TextView tvPaycodeTitle;
        @BindView(R.id.ll_paycode_container)
        LinearLayout llPaycodeContainer;

        @BindView(R.id.ll_container)
        LinearLayout llContainer;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stays null until setOnClickListener is called. One value is held per binder, not per row.
     */
    public ScanActionListener listener;

    public void setOnClickListener(ScanActionListener l) {
        this.listener = l;
    }

    /**
     * Declares one callback for the scan area and one for the pay-code area.
     */
    public interface ScanActionListener{
        void onScanClick(View view);
        void onPaycodeClick(View view);
    }
}
