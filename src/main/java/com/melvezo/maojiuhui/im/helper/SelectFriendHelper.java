/*
 * Binds a friend-picker row inside a given view. A tap on the row goes to a click listener. The
 * picked friend arrives through onActivityResult, and setFriend then shows that friend's name and
 * avatar and hides the hint and left tip. The chosen account id is stored for getFriendAccid.
 */
package com.melvezo.maojiuhui.im.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvezo.maojiuhui.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class SelectFriendHelper {

    TextView nameText, hintText, leftTip;

    HeadImageView avatarView;
    ImageView rightIcon;

    private View view;

    /**
     * Null until setFriend runs, so getFriendAccid returns null before a friend is chosen.
     */
    private String friendAccid;

    public SelectFriendHelper(View view) {
        this.view = view;
        nameText = (TextView) this.view.findViewById(R.id.tv_choose_friend_name);
        avatarView = (HeadImageView) this.view.findViewById(R.id.img_choose_friend);
        rightIcon = (ImageView) this.view.findViewById(R.id.img_transfer_choose_friend_right_icon);
        hintText = (TextView) this.view.findViewById(R.id.tv_transfer_choose_friend_hint);
        leftTip = (TextView) this.view.findViewById(R.id.tv_left_tip);
        // The listener is set on the whole row view, so a tap anywhere in the row triggers it.
        this.view.setOnClickListener(new SelectFriendClickListener(this));
    }

    public void setVisible(int visibility) {
        view.setVisibility(visibility);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with RESULT_OK is handled; any other result, such as a cancelled
        // pick, leaves the current friend unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra("name");
            String accid = data.getStringExtra("accid");
            setFriend(name, accid);
        }
    }

    public String getFriendAccid() {
        return friendAccid;
    }

    public void setFriend(String name, String accid) {
        // No method in this class makes the tip or hint visible again once a friend is set.
        leftTip.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        this.friendAccid = accid;
        nameText.setText(name);
        avatarView.loadBuddyAvatar(this.friendAccid);
    }
}
