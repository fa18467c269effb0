/*
 * One listener shared by the profile card's three buttons; it dispatches on the clicked view's id
 * to add a friend, open a chat or remove a friend. A view whose id matches none of them is
 * ignored.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.view.View;

import com.melvezo.maojiuhui.R;

/**
 * The profile card's buttons: add as friend, chat, remove friend.
 */
class ButtonClickListener implements View.OnClickListener {
    private final UserProfileActivity activity;

    ButtonClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_buddy) {
            activity.doAddFriend(null, true);
        } else if (v.getId() == R.id.begin_chat) {
            activity.onChat();
        } else if (v.getId() == R.id.remove_buddy) {
            activity.onRemoveFriend();
        }
    }
}
