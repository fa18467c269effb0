/* Stand-in for the NetEase NIM SDK (not served in the version the app calls): a user profile kept by the IM server */
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {
}
