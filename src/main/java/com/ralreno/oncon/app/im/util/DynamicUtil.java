/*
 * Copies the fields of an incoming dynamic-notification message into a DynamicNotiData marked
 * unread and hands it to DynamicController. Any failure is logged and the message is dropped.
 */
package com.ralreno.oncon.app.im.util;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.app.dynamic.DynamicController;
import com.ralreno.oncon.app.dynamic.DynamicNotiData;
import com.ralreno.oncon.app.im.data.message.DynamicMsg;

public class DynamicUtil {

    public static void dealNotiMsg(DynamicMsg msg){
        try {
            DynamicNotiData notiData = new DynamicNotiData();
            notiData.username = msg.username;
            notiData.dynamicId = msg.dynamicId;
            notiData.publisherTag = msg.publisherTag;
            // Enum valueOf throws IllegalArgumentException if optType is not exactly a constant
            // name, or NullPointerException if it is null. The outer catch then logs it and
            // nothing is passed on.
            notiData.optType = DynamicNotiData.OptType.valueOf(msg.optType);
            notiData.time = msg.getTime();
            notiData.readState = DynamicNotiData.ReadState.unread;
            OnconSDK.getController(DynamicController.class).dealDynamicMsg(notiData);

        } catch (Throwable e) {
            Log.e(e);
        }
    }
}
