/*
 * Opens the consumption record detail screen for the tapped row and passes that row's record
 * object as the "recordVO" extra.
 */
package com.lorravex.zl.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorravex.zl.view.activity.account.ConsumeOrderRecordDetailActivity;

/**
 * A tap on a consumption record opens its detail.
 */
class ConsumeItemClickListener implements AdapterView.OnItemClickListener {
    private final ConsumeOrderRecordFragment owner;

    ConsumeItemClickListener(ConsumeOrderRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.getActivity(), ConsumeOrderRecordDetailActivity.class);
        // The click position is used directly as an index into the fragment's loaded record list,
        // so list rows must match that list one to one.
        intent.putExtra("recordVO", owner.paymentRecordData.getList().get(position));
        owner.startActivity(intent);
    }
}
