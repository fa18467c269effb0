/*
 * One screen edits a single text value picked by the int extra "key": a friend's alias, the user's
 * own nickname, or a friend-verification message. startActivity launches it for a result under
 * REQUEST_CODE and passes a string in "data". initEventAndData sets the title, hint, prefilled
 * text and length limit for that type, then adds SubmitEditAction. That action stores the input in
 * newValue and calls updateAlias, update or doAddFriend. The first two send requests through
 * IMService and leave the reply to AliasUpdateSubscriber or InfoUpdateSubscriber; the last goes
 * through the NIM FriendService.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.CustomUserManager;
import com.melvezo.maojiuhui.model.service.IMService;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.view.DefaultTitleBar;

import java.util.HashMap;
import java.util.Map;

public class UserProfileEditItemActivity extends SimpleActivity {
    public static final int REQUEST_CODE = 1000;

    public static final int TYPE_ALIAS = 1;
    public static final int TYPE_NICKNAME = 2;
    public static final int TYPE_FRIEND_VERIFY = 3;

    /**
     * Sends the nickname to IMService.infoUpdate as a field map under the logged-in accid. The map
     * holds "nickName" only when editType is TYPE_NICKNAME, otherwise it goes out empty;
     * SubmitEditAction calls this only for nicknames.
     */
    public void update(String nickName) {
        Map<String, String> hashMap = new HashMap<>();
        if (this.editType == TYPE_NICKNAME) {
            hashMap.put("nickName", nickName);
        }
        addSubscribe(this.retrofitHelper.createHttpService(IMService.class).infoUpdate(CustomUserManager.sharedInstance().getAccid(), hashMap).subscribe(new InfoUpdateSubscriber(this)));
    }
    /**
     * Read from the "key" extra; it is -1 when that extra is absent, which matches no TYPE_
     * constant.
     */
    int editType;
    @BindView(R.id.revise_alias_edit)
    ClearableEditTextWithIcon edit;
    /**
     * Written by SubmitEditAction before each request; InfoUpdateSubscriber reads it to update the
     * cache and to fill the "content" result.
     */
    String newValue;
    @BindView(R.id.text)
    TextView text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_revise_ailas;
    }

    /**
     * Sends the alias for the friend in account on behalf of the logged-in accid;
     * AliasUpdateSubscriber handles the reply.
     */
    final void updateAlias(String alias) {
        addSubscribe(this.retrofitHelper.createHttpService(IMService.class).friendRemarkUpdate(CustomUserManager.sharedInstance().getAccid(), this.account, alias).subscribe(new AliasUpdateSubscriber(this)));
    }

    @Override
    protected void initEventAndData() {
        Intent intent = getIntent();
        this.editType = intent.getIntExtra("key", -1);
        // For nickname edits "data" carries the current nickname rather than an account, but it is
        // still stored in account.
        this.account = intent.getStringExtra("data");
        this.edit.setDeleteImage(R.drawable.nim_grey_delete_icon);
        // A type that matches none of the constants skips every branch and gets only the shared
        // setup below, with no title or hint.
        if (this.editType != TYPE_ALIAS) {
            if (this.editType != TYPE_NICKNAME) {
                if (this.editType == TYPE_FRIEND_VERIFY) {
                    this.barCommon.setTitle("好友验证");
                    // The extra text view shows only for friend verification.
                    this.text.setVisibility(View.VISIBLE);
                    this.edit.setHint("输入验证信息");
                }
            } else {
                this.barCommon.setTitle("昵称");
                this.text.setVisibility(View.GONE);
                this.edit.setHint("请输入昵称");
                // "未设置" is the placeholder shown for an unset nickname
                if (StringUtil.isNotEmpty(this.account) && !StringUtil.isEqual(this.account, "未设置")) {
                    this.edit.setText(this.account);
                }
                // Caps nickname input at 12 chars; alias and verification text have no limit set
                // here.
                this.edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            }
        } else {

            this.barCommon.setTitle("备注名");
            this.text.setVisibility(View.GONE);
            this.edit.setHint("请输入备注名");
            // The alias is prefilled from the NIM UIKit contact provider for account, not from the
            // extra.
            String alias = NimUIKit.getContactProvider().getAlias(this.account);
            if (!TextUtils.isEmpty(alias)) {
                this.edit.setText(alias);
            }
        }
        this.edit.setOnClickListener(new EditTextClickListener(this));
        this.barCommon.setActionTextColor(getResources().getColor(R.color.C8));
        this.barCommon.setActionTextSize(DisplayUtil.px2Sp(getResources().getDimension(R.dimen.F6)));
        // Added last, once editType is set, because SubmitEditAction reads editType both for its
        // label and for choosing which request to send.
        this.barCommon.addAction(new SubmitEditAction(this));
    }

    @BindView(R.id.bar_common)
    DefaultTitleBar barCommon;
    /**
     * The friend's account for alias edits and friend requests; for nickname edits it holds the
     * current nickname instead.
     */
    private String account;

    /**
     * addDirectly true adds the friend directly; false sends a verification request. The
     * network check returns before Loading.show, so no spinner is left up when offline.
     */
    final void doAddFriend(String msg, boolean addDirectly) {
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // SubmitEditAction always passes false, so from this screen msg goes out as the text of a
        // VERIFY_REQUEST and may be empty.
        VerifyType verifyType = (addDirectly ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST);
        Loading.show(this);
        // The request targets account; AddFriendCallback receives the activity and the verify type
        // chosen above.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(this.account, verifyType, msg)).setCallback(new AddFriendCallback(this, verifyType));
    }

    /**
     * Casts context to Activity, so the caller must pass an Activity; any other Context throws
     * ClassCastException. Results return to that activity's onActivityResult with REQUEST_CODE.
     */
    public static void startActivity(Context context, int editType, String data) {
        Intent intent = new Intent(context, UserProfileEditItemActivity.class);
        intent.putExtra("key", editType);
        intent.putExtra("data", data);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }
}
