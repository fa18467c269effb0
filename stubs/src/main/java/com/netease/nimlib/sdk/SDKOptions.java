/* Stand-in for the NetEase NIM SDK (not served in the version the app calls): options given to NIMClient.init */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public int thumbnailSize;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String databaseEncryptKey;
    public UserInfoProvider userInfoProvider;
    public boolean preloadAttach;
    public MessageNotifierCustomization messageNotifierCustomization;
    public String sdkStorageRootPath;
}
