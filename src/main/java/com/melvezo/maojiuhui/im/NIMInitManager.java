package com.melvezo.maojiuhui.im;

import com.melvezo.maojiuhui.im.session.extension.CustomAttachParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * Sets up the IM SDK for the app's own messages once NIM is initialised in the main process.
 */
public class NIMInitManager {

    private static final NIMInitManager instance = new NIMInitManager();

    public static NIMInitManager getInstance() {
        return instance;
    }

    /**
     * With register true, the app's custom cards (transfer, purchase right, route) are parsed from
     * the messages that arrive.
     */
    public void init(boolean register) {
        if (register) {
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        }
    }
}
