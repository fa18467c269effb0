package com.melvezo.maojiuhui.view.activity.assets;

import android.Manifest;
import android.content.Context;

import com.solneria.util.permission.PermissionManager;
import com.lorravex.zl.model.RetrofitHelper;
import com.melvezo.maojiuhui.share.ShareVO;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares an e-wine card: a link to the card's receive page with the wine and the number of
 * bottles, by WeChat or SMS, once storage may be written.
 */
class EWineCardShareManager {
    final Context context;

    EWineCardShareManager(Context context) {
        this.context = context;
    }

    void share(SHARE_MEDIA media, String wineName, String giveNumber, String eWineCardNo) {
        String link = RetrofitHelper.sharedInstance().getHttpWebHost() + "eWineCard/receive?eWineCardNo=" + eWineCardNo;
        String title = "送你" + giveNumber + "瓶" + wineName;
        ShareVO vo = new ShareVO(link, "点击领取电子酒卡：" + eWineCardNo, title, null);
        PermissionManager.getInstance(context).requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new ShareGrantedListener(this, context, media, vo));
    }
}
