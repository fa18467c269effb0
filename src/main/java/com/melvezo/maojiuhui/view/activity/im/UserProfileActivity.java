/*
 * Shows an instant-messaging contact's profile card and lets the user chat with, add or remove
 * that contact and switch message notifications for them. The target account comes from the launch
 * intent. Each onResume refreshes the cached profile, fetching it asynchronously when it is
 * absent, along with the friend-dependent buttons, the alias row, the notification toggle and the
 * phone number from the app's HTTP service. A contact-change observer and a mute-list observer are
 * registered in initEventAndData and unregistered in onDestroy, so changes made elsewhere reach
 * the page. Listener objects for clicks, the toggle, the alias row and the dialogs are all built
 * with a reference to this activity.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.common.account.util.LogUtil;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.base.IMUnReadMsgManager;
import com.melvezo.maojiuhui.common.CustomUserManager;
import com.melvezo.maojiuhui.im.session.SessionHelper;
import com.melvezo.maojiuhui.model.data.im.UserInFoVO;
import com.melvezo.maojiuhui.model.service.IMService;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyEditDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.view.DefaultTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户资料卡片页面
 */
public class UserProfileActivity extends SimpleActivity {

    private static final String TAG = UserProfileActivity.class.getSimpleName();
    public static Class activityClass = null;
    @BindView(R.id.bar_common)
    DefaultTitleBar barCommon;
    @BindView(R.id.user_head_image)
    HeadImageView headImageView;
    @BindView(R.id.user_name)
    TextView nameText;
    @BindView(R.id.user_phone)
    TextView phoneText;
    @BindView(R.id.user_nick)
    TextView nickText;
    @BindView(R.id.toggle_layout)
    LinearLayout toggleLayout;
    @BindView(R.id.begin_chat)
    Button chatBtn;
    @BindView(R.id.remove_buddy)
    Button removeFriendBtn;
    @BindView(R.id.add_buddy)
    Button addFriendBtn;
    @BindView(R.id.alias)
    ViewGroup aliasLayout;
    @BindView(R.id.operate_layout)
    LinearLayout operateLayout;
    @BindView(R.id.value)
    TextView hintNameText;

    private final boolean flag = false;

    /**
     * Keys stored as button tags and in toggleStates; only msgNoticeKey is used to build a toggle
     * here.
     */
    private final String blackListKey = "black_list";
    private final String msgNoticeKey = "msg_notice";

    /**
     * noticeToggle is created by the first updateToggleView that passes its account check and is
     * reused afterwards, so the toggle row is inflated once per activity instance.
     */
    SwitchButton blackListToggle;
    SwitchButton noticeToggle;

    /**
     * Last known checked state per toggle tag; created by the first addToggleItemView, so it stays
     * null until a toggle exists.
     */
    private Map<String, Boolean> toggleStates;

    /**
     * Account whose profile is shown, read from the "account" extra; myAccid is the signed-in
     * user's account from CustomUserManager.
     */
    String account;
    String myAccid;
    /**
     * Mute notifications arrive for any account, so those for other accounts are ignored;
     * notifications are on when the account is not muted, hence the negation.
     */
    Observer<MuteListChangedNotify> muteListObserver = new Observer<MuteListChangedNotify>() {
        @Override
        public void onEvent(MuteListChangedNotify muteListChangedNotify) {
            if (!TextUtils.equals(account, muteListChangedNotify.getAccount())) {
                return;
            }
            setToggleBtn(noticeToggle, !muteListChangedNotify.isMute());
        }
    };

    /**
     * Registered with the UI kit's contact observable, together with the mute observer, in
     * registerObserver.
     */
    ContactChangedObserver contactObserver = new ContactObserver(this);

    /**
     * 开关点击事件回调
     */
    private SwitchButton.OnChangedListener toggleListener = new ToggleChangeListener(this);

    private View.OnClickListener clickListener = new ButtonClickListener(this);

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top of the stack instead of stacking
     * a duplicate page.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, UserProfileActivity.class);
        intent.putExtra("account", account);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_profile_activity;
    }

    @Override
    protected void initEventAndData() {
        // account is null if the extra is missing; getUserPhone skips its request in that case.
        account = getIntent().getStringExtra("account");
        myAccid = CustomUserManager.sharedInstance().getAccid();
        // Observers are registered once here and released in onDestroy with the same method, so
        // each instance pairs registration with unregistration.
        registerObserver(true);
        barCommon.setTitle("详细资料");
        addFriendBtn.setOnClickListener(clickListener);
        chatBtn.setOnClickListener(clickListener);
        removeFriendBtn.setOnClickListener(clickListener);
        aliasLayout.setOnClickListener(new AliasClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing in onResume rather than once at creation keeps the card current each time the
        // page returns to the foreground.
        updateUserInfo();
        updateToggleView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObserver(false);
    }

    private void registerObserver(boolean register) {
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
        NIMClient.getService(FriendServiceObserve.class).observeMuteListChangedNotify(muteListObserver, register);
    }

    /**
     * 获取用户手机号码
     */
    private void getUserPhone() {
        // No request is made without an account; on a response the phone row becomes visible with
        // the mobile number from the response data.
        if (account != null) {
            RetrofitHelper.sharedInstance().createHttpService(IMService.class)
                    .info(account).subscribe(new BaseSubscriber<HttpStatus<UserInFoVO>>() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onNext(HttpStatus<UserInFoVO> data) {
                    phoneText.setVisibility(View.VISIBLE);
                    String phone = data.getData().getMobile();
                    phoneText.setText("手机号：" + phone);
                }
            });
        }
    }

    private void addToggleBtn(boolean isBlackList, boolean isNoticeOpen) {
        noticeToggle = addToggleItemView(msgNoticeKey, R.string.msg_notice, isNoticeOpen);
    }

    final void setToggleBtn(SwitchButton button, boolean isChecked) {
        button.setCheck(isChecked);
    }

    /**
     * ********************************** 用户信息展示 **************************************
     */

    /**
     * 更新联系人信息
     */
    private void updateUserInfo() {
        // Uses the UI kit's cached profile when present; otherwise UserInfoFetchCallback receives
        // the asynchronous result.
        if (NimUIKit.getUserInfoProvider().getUserInfo(account) != null) {
            updateUserInfoView();
        } else {
            NimUIKit.getUserInfoProvider().getUserInfoAsync(account, new UserInfoFetchCallback(this));
        }
    }

    final void updateUserInfoView() {
        headImageView.loadBuddyAvatar(account);
        updateUserOperatorView();

        // Also asks the user service to fetch this single account's profile from the server, with
        // UserInfoCallback handling the reply; this runs even when the cached copy was used.
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        NIMClient.getService(UserService.class)
                .fetchUserInfo(accounts)
                .setCallback(new UserInfoCallback(this));

        // When viewing one's own profile, the alias, toggle and operation rows are hidden, so no
        // action against oneself is offered.
        if (myAccid.equals(account)) {
            aliasLayout.setVisibility(View.GONE);
            toggleLayout.setVisibility(View.GONE);
            operateLayout.setVisibility(View.GONE);
        }

        // The cast assumes the provider returns a NimUserInfo; a null result is only logged.
        NimUserInfo userInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (userInfo == null) {
            LogUtil.e(TAG, "userInfo is null when updateUserInfoView");
        }
    }

    final void updateUserOperatorView() {
        // Friendship decides the buttons: friends get chat and remove, everyone else gets add
        // only, and the alias row follows the same split.
        boolean isMyFriend = NIMClient.getService(FriendService.class).isMyFriend(account);
        if (isMyFriend) {
            chatBtn.setVisibility(View.VISIBLE);
            removeFriendBtn.setVisibility(View.VISIBLE);
            addFriendBtn.setVisibility(View.GONE);
            updateAlias(true);
        } else {
            chatBtn.setVisibility(View.GONE);
            addFriendBtn.setVisibility(View.VISIBLE);
            removeFriendBtn.setVisibility(View.GONE);
            updateAlias(false);
        }
    }

    /**
     * *********************************** 黑名单、关注 ******************************************
     */

    /**
     * 更新消息提醒开关
     */
    private void updateToggleView() {
        // Without a signed-in account nothing is queried, so the toggle, the buttons and the phone
        // number are left untouched.
        if (myAccid == null) {
            return;
        }
        // The blacklist state is read and logged, but only the notice state reaches a switch.
        boolean isAddedToBlackList = NIMClient.getService(FriendService.class).isInBlackList(account);
        boolean isMsgNoticeOpen = NIMClient.getService(FriendService.class).isNeedMessageNotify(account);
        // The first call inflates the toggle row; later resumes only update its checked state, so
        // toggleLayout never gains duplicate rows.
        if (noticeToggle == null) {
            addToggleBtn(isAddedToBlackList, isMsgNoticeOpen);
        } else {
            setToggleBtn(noticeToggle, isMsgNoticeOpen);
        }
        Log.i(TAG, "black=" + isAddedToBlackList + ", notice=" + isMsgNoticeOpen);

        // Buttons are refreshed again here, and the phone number is requested on every resume that
        // passes the account check.
        updateUserOperatorView();
        getUserPhone();
    }

    private SwitchButton addToggleItemView(String tag, int titleId, boolean isOn) {
        // The item is inflated with a null parent, so its layout params are set explicitly: full
        // width, and the height from isetting_item_height.
        ViewGroup toggleItem = (ViewGroup) getLayoutInflater().inflate(R.layout.nim_user_profile_toggle_item, null);
        toggleItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.isetting_item_height)));
        TextView titleText = (TextView) toggleItem.findViewById(R.id.user_profile_title);
        titleText.setText(titleId);
        SwitchButton toggleBtn = (SwitchButton) toggleItem.findViewById(R.id.user_profile_toggle);
        toggleBtn.setCheck(isOn);
        toggleBtn.setOnChangedListener(toggleListener);
        // The tag is the same key recorded in toggleStates and is what updateStateMap expects.
        toggleBtn.setTag(tag);
        toggleLayout.addView(toggleItem);

        if (toggleStates == null) {
            toggleStates = new HashMap<>();
        }
        toggleStates.put(tag, isOn);

        return toggleBtn;
    }

    /**
     * ********************************** 好友名称展示 ***********************************
     */

    private void updateAlias(boolean isFriend) {
        // With an alias set, the alias becomes both the headline and the hint, and the user name
        // moves to the nickname line, which is hidden when the name is null. Without an alias, the
        // name is the headline and the hint is cleared. Example: alias "Ann" and name "Li" give
        // the title Ann and the nickname line 姓名：Li.
        if (isFriend) {
            aliasLayout.setVisibility(View.VISIBLE);
            aliasLayout.findViewById(R.id.arrow_right).setVisibility(View.VISIBLE);
            String alias = NimUIKit.getContactProvider().getAlias(account);
            String name = UserInfoHelper.getUserName(account);
            if (!TextUtils.isEmpty(alias)) {
                nameText.setText(alias);
                hintNameText.setText(alias);

                if (name == null) {
                    nickText.setVisibility(View.GONE);
                } else {
                    nickText.setVisibility(View.VISIBLE);
                    nickText.setText("姓名：" + name);
                }
            } else {
                nickText.setVisibility(View.GONE);
                nameText.setText(name);
                hintNameText.setText("");
            }

        } else {
            // Non-friends get no alias row and see the plain user name.
            aliasLayout.setVisibility(View.GONE);
            aliasLayout.findViewById(R.id.arrow_right).setVisibility(View.GONE);
            nickText.setVisibility(View.GONE);
            nameText.setText(UserInfoHelper.getUserName(account));
        }
    }


    /**************************************  更新开关状态  *************************************/

    final void updateStateMap(boolean isChecked, String tag) {
        // toggleStates must already exist, which holds once a toggle has been added; tags not
        // registered by addToggleItemView are ignored.
        if (toggleStates.containsKey(tag)) {
            toggleStates.put(tag, isChecked);
            Log.i(TAG, "toggle " + tag + "to " + isChecked);
        }
    }

    /**
     * 通过验证方式添加好友
     */
    private void onAddFriendByVerify() {
        final EasyEditDialog requestDialog = new EasyEditDialog(this);
        // The verification message is capped at 32 characters.
        requestDialog.setEditTextMaxLength(32);
        requestDialog.setTitle(getString(R.string.add_friend_verify_tip));
        requestDialog.addNegativeButtonListener(R.string.cancel, new CancelAddFriendListener(this, requestDialog));
        requestDialog.addPositiveButtonListener(R.string.send, new SendVerifyListener(this, requestDialog));
        requestDialog.setOnCancelListener(new EditDialogCancelListener(this));
        requestDialog.show();
    }

    /**
     * Both guards run before the loading indicator appears: with no network, or when adding
     * oneself, a toast is shown and the method returns. A null or empty account skips the self
     * check.
     */
    final void doAddFriend(String msg, boolean addDirectly) {
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.isEmpty(account) && account.equals(myAccid)) {
            Toast.makeText(this, "不能加自己为好友", Toast.LENGTH_SHORT).show();
            return;
        }

        // addDirectly selects DIRECT_ADD; otherwise VERIFY_REQUEST carries msg. AddFriendCallback
        // receives the chosen type.
        VerifyType type = addDirectly ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST;
        Loading.show(this);
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, type, msg))
                .setCallback(new AddFriendCallback(this, type));

        Log.i(TAG, "onAddFriendByVerify");
    }

    /**
     * *********************************** 移除好友 ***********************************
     */

    final void onRemoveFriend() {
        Log.i(TAG, "onRemoveFriend");
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // Removal goes through the app's HTTP friendDel endpoint with both account ids rather than
        // through the IM SDK's friend service.
        EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(this, getString(R.string.remove_friend),
                getString(R.string.remove_friend_tip), true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        Loading.show(UserProfileActivity.this);

                        RetrofitHelper.sharedInstance().createHttpService(IMService.class)
                                .friendDel(myAccid, account).subscribe(new BaseSubscriber<HttpStatus>() {
                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onNext(HttpStatus data) {
                                Loading.dismiss();
                                // A false isCodeInvalid counts as success, and the unread-message
                                // manager's delectRecent is then called for this account;
                                // otherwise the toast shows the server's code.
                                if (!data.isCodeInvalid()) {
                                    Toast.makeText(UserProfileActivity.this, R.string.remove_friend_success, Toast.LENGTH_SHORT).show();
                                    IMUnReadMsgManager.sharedInstance().delectRecent(account);
                                } else {
                                    Toast.makeText(UserProfileActivity.this, "on failed:" + data.getMessageBean().getCode(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
        // Showing a dialog on a finishing activity can throw a window error, so the dialog is not
        // shown in that case.
        if (!isFinishing()) {
            dialog.show();
        }
    }


    /*********************************** 与该账号发起会话 ***********************************/
    final void onChat() {
        Log.i(TAG, "onChat");

        //启动一个聊天窗口
        SessionHelper.startP2PSession(this, account);
    }

}
