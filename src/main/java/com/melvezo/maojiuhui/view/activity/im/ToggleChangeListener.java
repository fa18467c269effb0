/*
 * Reacts to a switch on the friend profile card. Offline, it refuses the change. Otherwise it
 * records the new state under the switch's tag, and for the message-notice switch it also tells
 * the IM friend service.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.view.View;
import android.widget.Toast;

import com.melvezo.maojiuhui.R;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

/**
 * The message-notice switch: turns the friend's message notification on or off. Offline, the
 * switch goes back.
 */
class ToggleChangeListener implements SwitchButton.OnChangedListener {
    private final UserProfileActivity activity;

    ToggleChangeListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnChanged(View v, boolean checkState) {
        if (!NetworkUtil.isNetAvailable(activity)) {
            Toast.makeText(activity, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            // Puts the switch back to its state before the tap, so the screen does not show a
            // change that was never sent.
            activity.setToggleBtn((SwitchButton) v, !checkState);
            return;
        }
        // The view tag names the switch; its state goes into the activity's state map whatever the
        // tag, but only the msg_notice switch reaches the server, for activity.account.
        String tag = (String) v.getTag();
        activity.updateStateMap(checkState, tag);
        if ("msg_notice".equals(tag)) {
            NIMClient.getService(FriendService.class).setMessageNotify(activity.account, checkState);
        }
    }
}
