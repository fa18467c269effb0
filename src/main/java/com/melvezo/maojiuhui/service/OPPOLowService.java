/*
 * Receives heytap push data messages and passes each one unchanged to the
 * CompatibleDataMessageCallbackService base handling.
 */
package com.melvezo.maojiuhui.service;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class OPPOLowService extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
    }
}
