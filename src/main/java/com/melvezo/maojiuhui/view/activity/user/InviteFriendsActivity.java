/*
 * Shows a QR code of the user's invite link and shares that link to WeChat friends or WeChat
 * moments. initEventAndData builds shareUrl and the QR image only when a user is cached. Each
 * share click calls share with its target and then logs an analytics event with the server time
 * and device flag. share fills the title and content from hot-config formats and hands them to
 * ShareHelper once storage permission is granted.
 */
package com.melvezo.maojiuhui.view.activity.user;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.account.base.StringHotConfig;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.util.EncodingUtils;
import com.melvezo.maojiuhui.util.EventUtil;
import com.solneria.router.core.RouteManager;
import com.bridelia.utils.PackageUtils;
import com.bridelia.utils.StringUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorravex.zl.base.SimpleActivity;
import com.solneria.util.permission.OnBasePermissionGrantedListener;
import com.solneria.util.permission.PermissionManager;
import com.lorravex.zl.common.share.ShareHelper;
import com.lorravex.zl.manager.UserManager;
import com.melvezo.maojiuhui.share.ShareVO;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.DefaultTitleBar;

import java.util.HashMap;
import java.util.Map;

public class InviteFriendsActivity extends SimpleActivity {

    @BindView(R.id.bar_invite)
    DefaultTitleBar barInvite;
    @BindView(R.id.img_qr)
    ImageView imgQr;


    /**
     * Set only when a user is cached. share reads it for the link.
     */
    private String shareUrl;

    /**
     * Keys passed to StringHotConfig along with the string resources to build the share title and
     * content.
     */
    private static final String TITLE_HOT_KEY = "invitefriend_activity_title";
    private static final String CONTENT_HOT_KEY = "invitefriend_activity_content";
    @BindView(R.id.ll_wxhy)
    LinearLayout llWxhy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initEventAndData() {

        barInvite.setTitle("茅酒汇会员邀请");

        UserVO userVO = UserManager.sharedInstance().user;
        // Without a cached user, neither shareUrl nor the QR image is set.
        if (userVO != null) {
            //拼接要分享的链接
            shareUrl = PackageUtils.getAppMetaData(this, "WEB_APP_URL") + "/helps/guide-register?friendId=" + userVO.getUserId() + "&ut=9900016";
            //生成二维码
            Bitmap bitmap = EncodingUtils.createQRCode(
                    shareUrl,
                    DisplayUtil.dp2Px(152f),
                    DisplayUtil.dp2Px(152f),
                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_invite_qr_code_logo),
                    0xff8c612e,
                    0xffffffff);
            // The image encodes shareUrl, which is the WEB_APP_URL meta-data value plus the
            // register path, the user's id as friendId and a fixed ut value. It is drawn 152 dp
            // square (converted to pixels) with a mipmap logo and two ARGB colours.
            imgQr.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share SDK instance obtained for this activity is released after the activity is torn
        // down.
        UMShareAPI.get(this).release();
    }

    @OnClick(R.id.ll_wxhy)
    public void OnShareWXHY(View view) {
        // The event is logged right after share returns, whether or not permission is later
        // granted or the content is empty.
        share(SHARE_MEDIA.WEIXIN);

        Map<String,String> param = new HashMap<>();
        param.put("startTime",Long.toString(TimeUtil.getServerTime()));
        param.put("deviceId",EventUtil.getDeviceFlag());
        EventUtil.onEventCompat(this,"UM/Service","6002",param);
    }

    @OnClick(R.id.ll_pyq)
    public void OnSharePYQ(View view){
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
        Map<String,String> param = new HashMap<>();
        param.put("startTime",Long.toString(TimeUtil.getServerTime()));
        param.put("deviceId",EventUtil.getDeviceFlag());
        EventUtil.onEventCompat(this,"UM/Service","6003",param);
    }

    private void share(final SHARE_MEDIA media) {
        //动态拼接title
        String title = StringHotConfig.getInstance().getStringFormat(getString(R.string.invite_friend_common_title),TITLE_HOT_KEY);
        String content = StringHotConfig.getInstance().getStringFormat(getString(R.string.invite_friend_common_content),CONTENT_HOT_KEY);
        // Empty content skips sharing entirely, with no permission request.
        if (!StringUtil.isEmpty(content)) {
            final ShareVO vo = new ShareVO(shareUrl, content, title, null);
            PermissionManager.getInstance(this).requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new OnBasePermissionGrantedListener(this) {
                @Override
                public void onGranted() {
                    // The share runs only from the granted callback, using the final ShareVO
                    // captured from the enclosing call.
                    ShareHelper.sharedInstance().share(InviteFriendsActivity.this, media, vo);
                }
            });
        }
    }

    public static void startActivity(Context context){
        RouteManager.getInstance().build("/user/invite-friends").go(context);
    }
}
