/*
 * Receives data messages from the heytap push SDK and hands each one unchanged to the
 * DataMessageCallbackService base handling.
 */
package com.melvezo.maojiuhui.service;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class OPPOHighService extends DataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
    }
}
