/*
 * Click handler that opens FriendsActivity in select mode for a result, using the tapped view's
 * context as the activity that receives the answer.
 */
package com.melvezo.maojiuhui.im.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvezo.maojiuhui.view.activity.im.FriendsActivity;

/**
 * Opens the friend list to pick one; SelectFriendHelper.onActivityResult takes the answer
 * (request code 100).
 */
class SelectFriendClickListener implements View.OnClickListener {
    private final SelectFriendHelper helper;

    SelectFriendClickListener(SelectFriendHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), FriendsActivity.class);
        // The context must be an Activity for the cast that follows; any other context type would
        // throw ClassCastException there.
        intent.putExtra(FriendsActivity.EXTRA_SELECT, true);
        ((Activity) v.getContext()).startActivityForResult(intent, 100);
    }
}
