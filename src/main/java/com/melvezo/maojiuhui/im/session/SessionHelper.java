/*
 * Registers the app's chat customisations with NIM UIKit: row view holders for transfer and
 * purchase-right attachments and for tip messages, and a session listener that opens
 * SendQualificationActivity for the chat's friend. It also sets up a one-to-one action panel with
 * a photo action and a purchase-right action. All state lives in UIKit's static registrations, and
 * SessionHelper itself holds none.
 */
package com.melvezo.maojiuhui.im.session;

import android.content.Context;

import com.melvezo.maojiuhui.im.session.extension.SendQualificationAttachment;
import com.melvezo.maojiuhui.im.session.extension.TransferAttachment;
import com.melvezo.maojiuhui.im.session.viewholder.MsgViewHolderTip;
import com.melvezo.maojiuhui.im.session.viewholder.SendQualificationViewHolder;
import com.melvezo.maojiuhui.im.session.viewholder.TransferViewHolder;
import com.melvezo.maojiuhui.view.activity.im.SendQualificationActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.actions.QualificationAction;
import com.netease.nim.uikit.business.session.actions.TakePhotoAction;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;

import java.util.ArrayList;

/**
 * Customises the chat window: the "+" actions, the rows of the app's own messages and what the
 * purchase-right action opens.
 */
public class SessionHelper {

    public static void init() {
        NimUIKit.registerMsgItemViewHolder(TransferAttachment.class, TransferViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SendQualificationAttachment.class, SendQualificationViewHolder.class);
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
        // the purchase-right action of a chat allocates to the friend of that chat
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onSendQualification(Context context, String account) {
                // The display name is looked up from the account, so the purchase-right screen
                // opens as TYPE_FRIEND with both the friend's name and account.
                SendQualificationActivity.startAcitivity(context, SendQualificationActivity.TYPE_FRIEND,
                        UserInfoHelper.getUserName(account), account);
            }
        });

        SessionCustomization customization = new SessionCustomization();
        // A fresh list, so the panel is given exactly these two actions, photo first.
        customization.actions = new ArrayList<>();
        customization.actions.add(new TakePhotoAction());
        customization.actions.add(new QualificationAction());
        // Applied to ordinary one-to-one chats; team chats are not configured here.
        NimUIKit.setCommonP2PSessionCustomization(customization);
    }

    public static void startP2PSession(Context context, String account) {
        // Only forwards the call to UIKit, which opens the chat with the one-to-one customisation
        // set in init.
        NimUIKit.startP2PSession(context, account);
    }
}
