/*
 * Shares vo to the chosen media through ShareHelper once the permission is granted, using
 * manager.context rather than the context given to the superclass.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solneria.util.permission.OnBasePermissionGrantedListener;
import com.lorravex.zl.common.share.ShareHelper;
import com.melvezo.maojiuhui.share.ShareVO;

class ShareGrantedListener extends OnBasePermissionGrantedListener {
  final EWineCardShareManager manager;
  final SHARE_MEDIA media;
  final ShareVO vo;

  ShareGrantedListener(EWineCardShareManager manager, Context context, SHARE_MEDIA media, ShareVO vo) {
    super(context);
    this.manager = manager;
    this.media = media;
    this.vo = vo;
  }

  @Override
  public void onGranted() {
    ShareHelper.sharedInstance().share(manager.context, media, vo);
  }
}
