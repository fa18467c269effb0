/*
 * Settings screen for the logged-in account. It renders profile rows from the cached UserVO
 * (masked mobile, real name, certification badge, payment toggle) and sends most row taps to other
 * screens by route or by activity start. Changing the avatar runs as a chain: onUpdateIcon shows a
 * two-option popup, the permission listeners call takePicture, and the picker result reaches
 * onActivityResult. From there, updateAvatar starts a 30-second timeout and an upload through the
 * NIM storage service. Two pieces of state are shared along this chain: uploadFuture is non-null
 * only while an upload is pending, and onUpdateDone or cancelUpload finishes the upload and
 * refreshes the avatar.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.account.base.StringHotConfig;
import com.common.account.util.LogUtil;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.CustomUserManager;
import com.melvezo.maojiuhui.common.component.address.AddAddressActivity;
import com.melvezo.maojiuhui.common.component.address.ChooseAddressActivity;
import com.melvezo.maojiuhui.common.component.invoice.AddInvoiceActivity;
import com.melvezo.maojiuhui.model.data.ShareInviteVO;
import com.melvezo.maojiuhui.model.data.assets.InvoiceVO;
import com.melvezo.maojiuhui.model.service.IMService;
import com.melvezo.maojiuhui.model.service.UserService;
import com.melvezo.maojiuhui.presenter.contract.CustomUserSettingContract;
import com.melvezo.maojiuhui.presenter.user.CustomUserSettingPresenter;
import com.melvezo.maojiuhui.util.EventUtil;
import com.melvezo.maojiuhui.view.activity.user.InviteFriendsActivity;
import com.melvezo.maojiuhui.view.activity.user.RealNameActivity;
import com.solneria.router.core.RouteManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.rxbus.RxBus;
import com.bridelia.utils.PackageUtils;
import com.bridelia.utils.ProcessDataUtil;
import com.bridelia.utils.StringUtil;
import com.tencent.bugly.beta.Beta;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.event.ResetDealPwdEvent;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.PopWindowBean;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.util.ToastUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.activity.account.ServerUrlSettingActivity;
import com.lorravex.zl.view.activity.account.UpdateLoginPasswordActivity;
import com.lorravex.zl.view.activity.bank.AccountBankListActivity;
import com.lorravex.zl.view.activity.user.UserIdentifyGuideActivity;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.keyboard.PassWordInput;
import com.lorravex.zl.view.keyboard.PopEnterPassword;
import com.lorravex.zl.view.tabrow.TableRow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSettingActivity extends BaseActivity<CustomUserSettingPresenter> implements CustomUserSettingContract.View {

    /**
     * Key that StringHotConfig uses to format the title bar text, with the user_setting string as
     * the default text.
     */
    public static final String TITLE_KEY = "user_setting_activity_title";
    @BindView(R.id.ll_user_setting_container) LinearLayout llUserSettingContainer;
    @BindView(R.id.bar_user_setting) DefaultTitleBar barUserSetting;
    @BindView(R.id.img_user_icon) HeadImageView imgUserIcon;
    @BindView(R.id.tv_certification) TextView tvCertification;
    @BindView(R.id.tlb_pay_code) ToggleButton tlbPayCode;
    @BindView(R.id.tr_setting_user_name) TableRow trUserName;
    @BindView(R.id.tr_user_mobile) TableRow trUserMobile;
    @BindView(R.id.ll_pay_code) RelativeLayout llPayCode;
    @BindView(R.id.tr_account_bank) TableRow trAccountBank;
    @BindView(R.id.tr_login_password) TableRow trLoginPassword;
    @BindView(R.id.tr_deal_password) TableRow trDealPassword;
    @BindView(R.id.tr_phone) TableRow trPhone;
    @BindView(R.id.tr_update) TableRow trUpdate;
    @BindView(R.id.tr_server_custom) TableRow trServerCustom;
    @BindView(R.id.tv_login_out) TextView tvLoginOut;
    @BindView(R.id.ll_share_account) LinearLayout llShareAccount;
    @BindView(R.id.tv_share_account) TextView tvShareAccount;
    @BindView(R.id.iv_setting_right_icon) ImageView ivSettingRightIcon;
    @BindView(R.id.iv_share_account_right_icon) ImageView ivShareAccountRightIcon;
    @BindView(R.id.tv_share_account_info) TextView tvShareAccountInfo;
    @BindView(R.id.tr_wine_purchase) TableRow trWinePurchase;
    /**
     * One request code serves both the camera picker and the local picker, so onActivityResult
     * handles both sources on the same path.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * 30 × 1000 = 30,000 ms. After this delay UploadTimeoutTask aborts the upload if it is still
     * pending.
     */
    private static final int UPLOAD_TIMEOUT_MS = 30 * 1000;
    /**
     * A single instance is kept so that updateAvatar can remove an earlier scheduled timeout
     * before it posts a new one.
     */
    private Runnable uploadTimeoutTask = new UploadTimeoutTask(this);
    /**
     * Created during activity construction, so it posts to that thread's looper; the timeout
     * therefore runs on the UI thread.
     */
    private final Handler uploadTimeoutHandler = new Handler();
    /**
     * Set by updateAvatar and cleared by onUpdateDone. cancelUpload acts only while it is
     * non-null, so a timeout that fires after the upload has finished does nothing.
     */
    AbortableFuture<String> uploadFuture;

    /**
     * Dismissed by changePaymentStatusResult when it is set.
     */
    PopEnterPassword passwordPopup;

    /**
     * Opens this screen by route. goDealPasswordEditActivity passes the same path as the return
     * target.
     */
    public static void startActivity(Context context) {

        RouteManager.getInstance().build("/assets/setting").go(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void initInject() {

        presenter = new CustomUserSettingPresenter();
    }

    @Override
    protected void initEventAndData() {
        barUserSetting.setTitle(StringHotConfig.getInstance().getStringFormat(getString(R.string.user_setting), TITLE_KEY));
        // The refresh, the listeners, the version label and the avatar are all set up only for a
        // logged-in user.
        if (UserManager.sharedInstance().isLogin()) {
            presenter.refreshUserInfo();
            tlbPayCode.setOnClickListener(new PayCodeToggleClickListener(this));
            String versionName = PackageUtils.getVerName(this);
            trUpdate.setLeftTitle("当前版本 v" + versionName + "." + PackageUtils.getAppMetaData(this, "JENKINS_BUILD_NUMER"));
            trUpdate.findViewById(R.id.tv_left_title).setOnLongClickListener(new VersionLongClickListener(this));
            if ("mjhproduction".endsWith("production")) {
                trServerCustom.setVisibility(View.GONE);
            } else {
                trServerCustom.setVisibility(View.VISIBLE);
            }

            // An empty avatar URL on the cached user falls back to the default icon resource.
            if (UserManager.sharedInstance().user != null) {
                //设置icon
                if (StringUtil.isNotEmpty(UserManager.sharedInstance().user.getAvatarUrl())) {
                    imgUserIcon.loadAvatar(UserManager.sharedInstance().user.getAvatarUrl());
                } else {
                    imgUserIcon.setImageResource(R.mipmap.ic_user_default);
                }
            }
        }
    }

    /**
     * Runs on every resume, so data changed while other screens were open is rendered again and
     * the share-account row is checked again. It does nothing when no user is cached.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserVO userVO = UserManager.sharedInstance().user;
        if (userVO != null) {
            renderUserDataView(userVO);
            shareInvite();
        }
    }

    /**
     * Two-button prompt for binding a card. Both listeners receive the builder itself.
     */
    final void showNoBindCardAccountDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("认证提示").setMessage(getString(R.string.account_center_no_bind_card_tip))
                .setFirstBtnText("去绑卡").setSecondBtnText("取消")
                .setFirstClickListener(new BindCardConfirmClickListener(this, builder)).setSecondClickListener(new BindCardCancelClickListener(this, builder))
                .creatDialog().show();
    }

    @Override
    public void renderUserData(UserVO userVO) {

        renderUserDataView(userVO);
    }

    /**
     * Flips the toggle rather than reading a new state from the server. The result is then stored
     * as "openPayment": a toggle that was checked becomes unchecked and saves "0", and an
     * unchecked toggle saves "1".
     */
    @Override
    public void changePaymentStatusResult() {
        if (passwordPopup != null) {
            passwordPopup.dismiss();
        }

        tlbPayCode.setChecked(!tlbPayCode.isChecked());
        UserManager.sharedInstance().updateUserVO("openPayment", (tlbPayCode.isChecked() ? "1" : "0"));
    }

    @Override
    public PassWordInput getPasswordView() {

        return null;
    }

    /**
     * The length check guards the offsets 3 and 7 passed to getPartHiddenNumber. A null, empty or
     * shorter mobile number shows "--" instead.
     */
    private void renderUserDataView(UserVO userVO) {

        if (StringUtil.isNotEmpty(userVO.getMobile()) && userVO.getMobile().length() >= 7) {
            trUserMobile.setRightTitle(ProcessDataUtil.getPartHiddenNumber(userVO.getMobile(), 3, 7));
        } else {
            trUserMobile.setRightTitle("--");
        }

        // The real-name row appears only for a certified user. Otherwise it is hidden, so realName
        // cannot be tapped.
        if (UserManager.sharedInstance().isCertification()) {
            trUserName.setRightTitle(userVO.getClientName());
            trUserName.setVisibility(View.VISIBLE);
        } else {
            trUserName.setVisibility(View.GONE);
        }

        // The badge reads operateCode from the manager's cached user, not from the userVO passed
        // in.
        String operateCode = UserManager.sharedInstance().user.getOperateCode();
        // Code mapping: "0" or "1" means in progress, null or "" means not certified, "-3" means
        // expired, "-1" or "-2" means failed, and "2" means certified. The arrow icon is hidden
        // for exactly the codes on which onIdentify returns early. Any other value matches no
        // branch and leaves the badge text as it was.
        if ("0".equals(operateCode) || "1".equals(operateCode)) {
            //认证中
            tvCertification.setText("认证中");
            tvCertification.setTextColor(getResources().getColor(R.color.C9));
            ivSettingRightIcon.setVisibility(View.GONE);
            tvCertification.setBackgroundColor(getResources().getColor(R.color.C1));
        } else if (operateCode == null || "".equals(operateCode)) {
            //未认证
            tvCertification.setText("未认证");
            tvCertification.setTextColor(getResources().getColor(R.color.C8));
            ivSettingRightIcon.setVisibility(View.VISIBLE);
            tvCertification.setBackgroundColor(getResources().getColor(R.color.C1));
        } else if ("-3".equals(operateCode)) {
            //认证过期
            tvCertification.setText("认证过期");
            tvCertification.setTextColor(getResources().getColor(R.color.C8));
            ivSettingRightIcon.setVisibility(View.VISIBLE);
            tvCertification.setBackgroundColor(getResources().getColor(R.color.C1));
        } else if ("-1".equals(operateCode) || "-2".equals(operateCode)) {
            //认证失败
            tvCertification.setText("认证失败");
            tvCertification.setTextColor(getResources().getColor(R.color.C8));
            ivSettingRightIcon.setVisibility(View.VISIBLE);
            tvCertification.setBackgroundColor(getResources().getColor(R.color.C1));
        } else if ("2".equals(operateCode)) {
            tvCertification.setText("已认证");
            tvCertification.setTextColor(getResources().getColor(R.color.C9));
            tvCertification.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.F3));
            ivSettingRightIcon.setVisibility(View.GONE);
            tvCertification.setBackgroundResource(R.drawable.shape_all_line_c6_conor_15);
            tvCertification.setPadding(DisplayUtil.dp2Px(5),0,DisplayUtil.dp2Px(5),0);
        }
        // The toggle is set again from isOpenPayment on every render, so it follows the stored
        // state and not the last tap.
        tlbPayCode.setChecked(UserManager.sharedInstance().isOpenPayment());
    }

    /**
     * Opens the invite screen first, then logs analytics event "6001" with the server time and the
     * device flag.
     */
    @OnClick(R.id.ll_share_app)
    public void shareApp(View view) {
        InviteFriendsActivity.startActivity(this);
        //友盟需要的参数
        Map<String, String> maps = new HashMap<>();
        maps.put("startTime", Long.toString(TimeUtil.getServerTime()));
        maps.put("deviceId", EventUtil.getDeviceFlag());
        EventUtil.onEventCompat(this, "UM/Service", "6001", maps);
    }

    /**
     * The option ids 1 and 2 are the same values that takePicture uses for camera and local album.
     */
    @OnClick(R.id.rl_shead_of_head)
    public void onUpdateIcon(View view) {
        List<PopWindowBean> list = new ArrayList<>();
        list.add(new PopWindowBean("拍照上传", 1));
        list.add(new PopWindowBean("从已有照片中选择", 2));
        AvatarPickPopup avatarPickPopup = new AvatarPickPopup(this, this, llUserSettingContainer, Gravity.BOTTOM, list, getResources().getColor(R.color.C2), getResources().getDimension(R.dimen.F4), Gravity.CENTER, true);
        avatarPickPopup.show();
    }

    @OnClick(R.id.tr_setting_user_name)
    public void realName(View view) {
        RealNameActivity.startActivity(this, RealNameActivity.TYPE_VIEW);
    }

    @OnClick(R.id.tr_address_manage)
    public void addressManage(View view) {
        presenter.addressManage();
    }

    @OnClick(R.id.tr_invoice_manage)
    public void invoiceManage(View view) {
        presenter.invoiceManage();
    }

    @Override
    public void toChooseAddressActivity() {
        ChooseAddressActivity.startActivity(this, 0);
    }

    @Override
    public void toAddAddressActivity() {
        AddAddressActivity.startActivity(this, 0, null);
    }

    @Override
    public void toAddInvoiceActivity(InvoiceVO invoice) {
        AddInvoiceActivity.startActivity(this, invoice);
    }

    /**
     * Both sources crop to a single 720×720 image. A value of which other than 1 or 2 matches no
     * case and opens nothing.
     */
    final void takePicture(int which) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.set_head_image;
        option.crop = true;
        option.multiSelect = false;
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = 720;

        switch (which) {
            case 1:
                PickImageHelper.takeFromcamera(this, REQUEST_PICK_IMAGE, option);
                break;
            case 2:
                PickImageHelper.takeFromcLocal(this, REQUEST_PICK_IMAGE, option);
                break;
        }
    }

    @OnClick(R.id.tr_certification)
    public void onCertification(View view) {
        MyPurchaseQualificationActivity.startActivity(this);
    }

    /**
     * Users who are certified ("2") or in review ("0", "1") stay on this screen. Every other code,
     * null included, opens the identify guide.
     */
    @OnClick(R.id.tr_identify)
    public void onIdentify(View view) {
        String operateCode = UserManager.sharedInstance().user.getOperateCode();
        if ("2".equals(operateCode) || "0".equals(operateCode) || "1".equals(operateCode)) {
            return;
        }
        //跳转
        UserIdentifyGuideActivity.startUserIdentifyGuideActivity(UserSettingActivity.this, false);
    }

    /**
     * Navigates only after shareInvite's request has filled shareInviteInfo and its status is 0;
     * otherwise the tap does nothing.
     */
    @OnClick(R.id.ll_share_account)
    public void onShareAccount(View view) {
        if (shareInviteInfo != null && shareInviteInfo.getStatus() == 0) {
            //跳转绑定页面
            RouteManager.getInstance().build("/friends/invite-shareAccout").withParams("flag", "1").go(this);
        }
    }

    @OnClick(R.id.tr_account_bank)
    public void onAccountBankList(View view) {
        AccountBankListActivity.startActivity(UserSettingActivity.this);
    }

    @OnClick(R.id.tr_login_password)
    public void onModifyLoginPwdClick(View view) {
        UpdateLoginPasswordActivity.startActivity(UserSettingActivity.this);
    }

    /**
     * Does nothing when no user is cached.
     */
    @OnClick(R.id.tr_deal_password)
    public void onModifyDealPwdClick(View view) {
        UserVO userVO = UserManager.sharedInstance().user;
        if (userVO != null) {
            goDealPasswordEditActivity();
        }
    }

    @OnClick(R.id.tr_phone)
    public void onChangePhoneClick(View view) {
        RouteManager.getInstance().build("/user/update-mobile").go(UserSettingActivity.this);
    }

    /**
     * The event is posted sticky before navigating, so a subscriber that registers on the
     * trade-key screen still receives the return path "/assets/setting".
     */
    private void goDealPasswordEditActivity() {
        ResetDealPwdEvent resetDealPwdEvent = new ResetDealPwdEvent();
        resetDealPwdEvent.setGoBankUrl("/assets/setting");
        RxBus.shareInstance().postSticky(resetDealPwdEvent);
        RouteManager.getInstance().build("/user/tradekey-manger").go(UserSettingActivity.this);
    }

    @OnClick(R.id.tr_update)
    public void onUpdateClick(View view) {
        // Asks Bugly's Beta module to check for an upgrade on demand.
        Beta.checkUpgrade();
    }

    @OnClick(R.id.tr_server_custom)
    public void onServerCustomClick(View view) {
        ServerUrlSettingActivity.startActivity(UserSettingActivity.this);
    }

    @OnClick(R.id.tv_login_out)
    public void onLoginOutClick(View view) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("您要退出当前账户吗？")
                .setFirstBtnText("确定")
                .setFirstClickListener(new LoginOutConfirmClickListener(this, builder))
                .setSecondBtnText("取消")
                .setSecondClickListener(new LoginOutCancelClickListener(this, builder))
                .creatDialog().show();
    }

    /**
     * Reacts only to the picker's request code with RESULT_OK. A cancelled pick leaves the avatar
     * unchanged. The local file path is read from the "file_path" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("file_path");
            updateAvatar(path);
        }
    }

    /**
     * Routes to the root path "/".
     */
    final void gotoMain() {

        RouteManager.getInstance().build("/").go(this);
    }

    /**
     * Aborts the upload, shows the given message and runs onUpdateDone. It does nothing when no
     * upload is pending, for example when the timeout fires after the upload has completed.
     */
    final void cancelUpload(int resId) {
        if (uploadFuture != null) {
            uploadFuture.abort();
            ToastUtil.showLong(this, resId);
            onUpdateDone();
        }
    }

    /**
     * A null or empty path is ignored. The loading view is shown before the timeout and the upload
     * start.
     */
    private void updateAvatar(final String path) {
        if (!TextUtils.isEmpty(path)) {
            final File file = new File(path);
            if (file != null) {
                showLoading(false);
                LogUtil.i("start upload avatar, local file path=" + file.getAbsolutePath());
                // 开启超时Fallback Task
                uploadTimeoutHandler.removeCallbacks(uploadTimeoutTask);
                uploadTimeoutHandler.postDelayed(uploadTimeoutTask, UPLOAD_TIMEOUT_MS);
                // The future is stored before the callback is attached, so the timeout can abort
                // it as soon as the upload starts.
                uploadFuture = NIMClient.getService(NosService.class).upload(file, "image/jpeg");
                uploadFuture.setCallback(new AvatarUploadCallback(this));
            }
        }
    }

    /**
     * 分享账户模块
     */
    ShareInviteVO shareInviteInfo;

    /**
     * The share-account row shows only for a logged-in user with VIP level 2, 3 or 12, and only
     * then is its status requested. Any other level, or no user, hides the row.
     */
    public void shareInvite() {
        if (UserManager.sharedInstance().isLogin() && UserManager.sharedInstance().user != null) {
            UserVO userVO = UserManager.sharedInstance().user;
            if (userVO.getVipLevel() == 2 || userVO.getVipLevel() == 3 || userVO.getVipLevel() == 12) {
                llShareAccount.setVisibility(View.VISIBLE);
                checkShareAccount();
            } else {
                llShareAccount.setVisibility(View.GONE);
            }
        } else {
            llShareAccount.setVisibility(View.GONE);
        }
    }

    /**
     * Each call makes a new request, and shareInvite runs on every resume.
     */
    private void checkShareAccount() {
        RetrofitHelper.sharedInstance().createHttpService(UserService.class)
                .shareInvite().subscribe(new ShareInviteStatusSubscriber(this));
    }


    /**
     * Sends the account id and the field map to the IM info-update endpoint.
     * AvatarUpdateSubscriber shows the toast and calls onUpdateDone.
     */
    public void updataSelfServer(final String accid, Map<String, String> params) {
        RetrofitHelper.sharedInstance().createHttpService(IMService.class).infoUpdate(accid, params).subscribe(new AvatarUpdateSubscriber(this));
    }

    /**
     * Clearing uploadFuture first turns a later timeout or cancelUpload into a no-op. The
     * scheduled timeout is not removed here.
     */
    public void onUpdateDone() {
        uploadFuture = null;
        hideLoading();
        getUserInfo();
    }

    /**
     * Uses the cached NIM info for the current account when present; otherwise it fetches it
     * asynchronously through UserInfoFetchCallback.
     */
    private void getUserInfo() {
        NimUserInfo nimUserInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(CustomUserManager.sharedInstance().getAccid());
        if (nimUserInfo == null) {
            NimUIKit.getUserInfoProvider().getUserInfoAsync(CustomUserManager.sharedInstance().getAccid(), new UserInfoFetchCallback(this));
        } else {
            updateUIICON(nimUserInfo);
        }
    }

    /**
     * Shows the NIM avatar, or the default icon when it is empty. It then copies the URL to the
     * cached UserVO, so initEventAndData shows the same avatar next time.
     */
    final void updateUIICON(NimUserInfo nimUserInfo) {
        if (StringUtil.isNotEmpty(nimUserInfo.getAvatar())) {
            imgUserIcon.loadAvatar(nimUserInfo.getAvatar());
        } else {
            imgUserIcon.setImageResource(R.mipmap.ic_user_default);
        }
        imgUserIcon.loadBuddyAvatar(nimUserInfo.getAccount());
        UserManager.sharedInstance().user.setAvatarUrl(nimUserInfo.getAvatar());
    }
}
