/*
 * Result screen shown after wine is given away. It reads the result, wine name and give amount
 * from the intent. The user can share the gift card number to WeChat or SMS, or go back to the
 * assets screen. Both share buttons go through share, which needs the result object; the finish
 * button routes to "/assets".
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.assets.GiveWineResultVO;
import com.solneria.router.core.RouteManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorravex.zl.base.SimpleActivity;

public class GiveWineResultActivity extends SimpleActivity {

    @BindView(R.id.iv_give_wine_result_wx)
    ImageView ivGiveWineResultWx;
    @BindView(R.id.rl_give_wine_result_wx)
    RelativeLayout rlGiveWineResultWx;
    @BindView(R.id.iv_give_wine_result_dx)
    ImageView ivGiveWineResultDx;
    @BindView(R.id.rl_give_wine_result_dx)
    RelativeLayout rlGiveWineResultDx;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_result_give_wine_title)
    TextView tvResultGiveWineTitle;
    @BindView(R.id.tv_result_give_wine_message)
    TextView tvResultGiveWineMessage;
    @BindView(R.id.ll_content_container)
    LinearLayout llContentContainer;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    /**
     * Null if the caller passed none; then both share buttons do nothing.
     */
    private GiveWineResultVO resultVo;
    private String wineName;
    private String giveNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_give_wine_result;
    }

    @Override
    protected void initEventAndData() {

        Intent intent = getIntent();
        // These keys must match the ones startActivity writes below.
        resultVo = (GiveWineResultVO) intent.getSerializableExtra("resultVO");
        wineName = intent.getStringExtra("wineName");
        giveNumber = intent.getStringExtra("giveNumber");

    }

    /**
     * 赠送成功后分享到微信好友
     */
    @OnClick(R.id.rl_give_wine_result_wx)
    public void OnShareWXHY(View v) {
        share(SHARE_MEDIA.WEIXIN);
    }

    /**
     * 赠送成功后分享到短信
     */
    @OnClick(R.id.rl_give_wine_result_dx)
    public void OnShareDX(View v) {
        share(SHARE_MEDIA.SMS);
    }

    /**
     * 前往资产
     */
    @OnClick(R.id.btn_finish)
    public void goAssets(View v) {
        // CLEAR_TOP with SINGLE_TOP reuses an assets screen already in the task and closes every
        // activity above it, this one included, instead of stacking a new copy.
        RouteManager.getInstance().build("/assets").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP).go(this);
    }

    /**
     * 数字卡分享功能
     *
     * @param shareMedia 微信SHARE_MEDIA.WEIXIN
     *                   短信SHARE_MEDIA.SMS
     */
    private void share(SHARE_MEDIA shareMedia) {
        // Skips sharing when no result was passed, so geteWineCardNo is only called on a present
        // result.
        if (resultVo != null) {
            EWineCardShareManager shareManager = new EWineCardShareManager(this);
            // A new share manager is made for each click; the wine name and give amount go to it
            // as they came in the intent.
            shareManager.share(shareMedia, wineName, giveNumber, resultVo.geteWineCardNo());
        }
    }

    /**
     * Puts the three values under the keys that initEventAndData reads back.
     */
    public static void startActivity(Context mContext, GiveWineResultVO resultVo, String wineName, String giveNumber) {
        Intent intent = new Intent(mContext, GiveWineResultActivity.class);
        intent.putExtra("resultVO", resultVo);
        intent.putExtra("wineName", wineName);
        intent.putExtra("giveNumber", giveNumber);
        mContext.startActivity(intent);
    }
}
