/*
 * Registers one contact event listener with the NIM UI kit when init is called. Tapping a contact
 * item or its avatar opens that account's profile screen, and a long press does nothing.
 */
package com.melvezo.maojiuhui.im.contact;

import android.content.Context;

import com.melvezo.maojiuhui.view.activity.im.FriendsActivity;
import com.melvezo.maojiuhui.view.activity.im.UserProfileActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;

public class ContactHelper {

    public static void init() {
        setContactEventListener();
    }

    private static void setContactEventListener() {
        NimUIKit.setContactEventListener(new ContactEventListener() {
            @Override
            public void onItemClick(Context context, String account) {
                UserProfileActivity.start(context, account);
                // Only item clicks set activityClass to FriendsActivity; avatar clicks leave the
                // earlier value in place.
                UserProfileActivity.activityClass = FriendsActivity.class;
            }

            @Override
            public void onItemLongClick(Context context, String account) {
            }

            @Override
            public void onAvatarClick(Context context, String account) {
                UserProfileActivity.start(context, account);
            }
        });
    }
}
