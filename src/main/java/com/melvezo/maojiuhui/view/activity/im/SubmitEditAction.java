/*
 * Provides the title-bar button of UserProfileEditItemActivity and sends the typed text on
 * according to editType. Pressing it stores the text in newValue for the reply handlers, then
 * calls updateAlias, update or doAddFriend.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.BaseTitleBar;

class SubmitEditAction implements BaseTitleBar.Action {
    final UserProfileEditItemActivity activity;

    SubmitEditAction(UserProfileEditItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getText() {
        // Alias and nickname edits get one label; every other type, including friend verification,
        // gets the other.
        return (this.activity.editType == UserProfileEditItemActivity.TYPE_ALIAS || this.activity.editType == UserProfileEditItemActivity.TYPE_NICKNAME) ? "完成" : "发送";
    }

    @Override
    public int getDrawable() {
        // 0 is not a valid resource id, so the action has no icon.
        return 0;
    }

    @Override
    public void performAction(View view) {
        String value = this.activity.edit.getText().toString();
        // friend verification may be sent with an empty message
        if (!TextUtils.isEmpty(value) || this.activity.editType == UserProfileEditItemActivity.TYPE_FRIEND_VERIFY) {
            this.activity.newValue = value;
            if (this.activity.editType == UserProfileEditItemActivity.TYPE_ALIAS) {
                this.activity.updateAlias(value);
            } else if (this.activity.editType == UserProfileEditItemActivity.TYPE_NICKNAME) {
                this.activity.update(value);
            } else {
                // Every type other than alias or nickname lands here, including the -1 default
                // from a missing extra; false makes it a verification request, never a direct add.
                this.activity.doAddFriend(value, false);
            }
        } else {
            Toast.makeText(this.activity, R.string.not_allow_empty, Toast.LENGTH_SHORT).show();
        }
    }
}
