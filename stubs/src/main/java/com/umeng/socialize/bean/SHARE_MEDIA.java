// Stand-in for Umeng Social share (com.umeng.socialize, not served): the share targets.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, SMS, QQ, QZONE, SINA, EMAIL, MORE
}
