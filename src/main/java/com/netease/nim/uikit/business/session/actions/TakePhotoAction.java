/*
 * Photo-taking input-panel action that, once PickImageAction delivers a picked file, builds an
 * image message for the current session and sends it, using the file name as the display name.
 */
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class TakePhotoAction extends PickImageAction {

    public TakePhotoAction() {
        super(R.drawable.nim_message_plus_video_selector, R.string.input_panel_take, true, 1);
    }

    @Override
    protected void onPicked(File file) {
        IMMessage message;
        // Only a chat-room container gives a chat-room message; a null container or any other
        // session type falls through to MessageBuilder with getSessionType().
        if (getContainer() != null &&  getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), file, file.getName());
        } else {
            message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
        }
        sendMessage(message);
    }
}
