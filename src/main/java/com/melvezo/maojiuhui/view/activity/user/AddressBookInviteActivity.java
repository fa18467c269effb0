/*
 * Sets up a title bar whose back arrow closes the screen and fills the number field from the
 * "phone_info" extra when it is present. On send, it opens the SMS app addressed to that number
 * with the invite text, then closes. The number is read from the field at send time, so the user's
 * edits win over the extra.
 */
package com.melvezo.maojiuhui.view.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.view.DefaultTitleBar;
import com.melvezo.maojiuhui.R;

/**
 * Invites a phone contact (extra "phone_info", the number; empty to type one) by an SMS with the
 * invite text.
 */
public class AddressBookInviteActivity extends SimpleActivity {
    EditText etPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_book_invite;
    }

    @Override
    protected void initEventAndData() {
        DefaultTitleBar bar = (DefaultTitleBar) findViewById(R.id.bar_invite);
        bar.setTitle(getString(R.string.invite_friend_common_title));
        bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etPhone = (EditText) findViewById(R.id.et_invite_phone);
        String phone = getIntent().getStringExtra("phone_info");
        // A missing extra leaves the field empty for the user to type a number.
        if (phone != null) {
            etPhone.setText(phone);
        }
        ((Button) findViewById(R.id.btn_invite_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });
    }

    final void invite() {
        // Only spaces are stripped, e.g. "138 0000 0000" becomes "13800000000"; dashes and other
        // characters stay in the number.
        String phone = etPhone.getText().toString().replace(" ", "");
        if (StringUtil.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", getString(R.string.invite_friend_common_content));
        startActivity(intent);
        // The screen closes right after handing off to the SMS app, so leaving the SMS app does
        // not return here.
        finish();
    }
}
