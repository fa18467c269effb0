/*
 * Renders the share-account row of the user settings screen from the server's share-invite status.
 * onNext first keeps the latest data on the activity. It then sets the badge text, colors, arrow
 * icon and info line according to the status. Each case returns after setting its views, so no
 * case falls through into the next. onFinish is empty, so this subscriber clears no loading state
 * when the request ends.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.util.TypedValue;
import android.view.View;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.ShareInviteVO;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.DisplayUtil;

/**
 * Share-invite status subscriber. A null response or null data is ignored. Status 0, 1 or 2 drives
 * the badge, the arrow and the info line. Other statuses leave the row unchanged.
 */
class ShareInviteStatusSubscriber extends BaseSubscriber<HttpStatus<ShareInviteVO>> {
    final UserSettingActivity activity;

    ShareInviteStatusSubscriber(UserSettingActivity userSettingActivity) {
        super();
        this.activity = userSettingActivity;
    }

    @Override
    public void onNext(HttpStatus<ShareInviteVO> shareInviteInfoHttpStatus) {
        // Both null checks guard the reads below: a missing body or missing data leaves the
        // previous shareInviteInfo and the row exactly as they were.
        if (shareInviteInfoHttpStatus != null && shareInviteInfoHttpStatus.getData() != null) {
            // Stored on the activity before rendering, so onShareAccount decides by the latest
            // status.
            this.activity.shareInviteInfo = shareInviteInfoHttpStatus.getData();
            switch (this.activity.shareInviteInfo.getStatus()) {
                // Unbound: the arrow icon is shown and the info line is hidden, because there is
                // no invitee to list.
                case 0:
                    this.activity.tvShareAccount.setText("未绑定");
                    this.activity.tvShareAccount.setTextColor(this.activity.getResources().getColor(R.color.C8));
                    // Cases 0 and 1 set a background color but not the text size or padding, so
                    // those keep whatever values the view already has.
                    this.activity.tvShareAccount.setBackgroundColor(this.activity.getResources().getColor(R.color.C1));
                    this.activity.ivShareAccountRightIcon.setVisibility(View.VISIBLE);
                    this.activity.tvShareAccountInfo.setVisibility(View.GONE);
                    return;
                // Inviting: the arrow is hidden and the info line shows only the invited mobile
                // number, not a name.
                case 1:
                    this.activity.tvShareAccount.setText("邀请中");
                    this.activity.tvShareAccount.setTextColor(this.activity.getResources().getColor(R.color.C9));
                    this.activity.tvShareAccount.setBackgroundColor(this.activity.getResources().getColor(R.color.C1));
                    this.activity.ivShareAccountRightIcon.setVisibility(View.GONE);
                    this.activity.tvShareAccountInfo.setVisibility(View.VISIBLE);
                    this.activity.tvShareAccountInfo.setText("手机号：" + this.activity.shareInviteInfo.getInvitedMobile());
                    return;
                case 2:
                    // Only the bound state enlarges the text and switches to the outlined, padded
                    // background.
                    this.activity.tvShareAccount.setText("已绑定");
                    this.activity.tvShareAccount.setTextColor(this.activity.getResources().getColor(R.color.C9));
                    // The size is passed in pixels because getDimension already converts the
                    // dimension resource to px; the default SP unit would scale it a second time.
                    this.activity.tvShareAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimension(R.dimen.F3));
                    this.activity.tvShareAccount.setBackgroundResource(R.drawable.shape_all_line_c6_conor_15);
                    // Five dp on the left and right, converted to pixels, with no vertical
                    // padding.
                    this.activity.tvShareAccount.setPadding(DisplayUtil.dp2Px(5), 0, DisplayUtil.dp2Px(5), 0);
                    this.activity.ivShareAccountRightIcon.setVisibility(View.GONE);
                    this.activity.tvShareAccountInfo.setVisibility(View.VISIBLE);
                    // The run of spaces separates name and mobile on one line; a null name or
                    // mobile would print as the text "null" through string concatenation.
                    this.activity.tvShareAccountInfo.setText("姓名：" + this.activity.shareInviteInfo.getInvitedName() + "     手机号：" + this.activity.shareInviteInfo.getInvitedMobile());
                    return;
                // An unknown status has still replaced shareInviteInfo above, but every view keeps
                // its previous state.
                default:
                    return;
            }
        }
    }

    @Override
    public void onFinish() {
    }
}
