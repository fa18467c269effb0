/*
 * Receives Xiaomi push SDK callbacks. Command results are matched against command names, and on a
 * result code of 0 their arguments are copied into fields. Only a successful match in the first
 * onCommandResult branch is passed to IMManager, together with APP_ID. Arriving notifications
 * record their content and one target field. A clicked notification is parsed as JSON for an
 * optional URL, which is handed to SplashActivity.
 */
package com.melvezo.maojiuhui.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvezo.maojiuhui.view.SplashActivity;
import com.solneria.im.IMManager;
import com.app.sdk.MiPushInfo;
import com.app.sdk.StringDecoder;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONObject;

public class XiaoMiPushMessageReceiver extends PushMessageReceiver {
    public static final String APP_ID = StringDecoder.decode(new byte[]{}, "");

    private String mRegId;
    /**
     * Starts at -1.
     */
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Both arguments fall back to null when the list is null or too short, so the later
        // assignments can store null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // The decoded name is on the left, so a null command compares as false instead of
        // throwing.
        if (StringDecoder.decode(new byte[]{}, "").equals(command)) {
            if (message.getResultCode() == 0L) {
                // Only stores the id here; it does not reach IMManager as it does in
                // onCommandResult.
                mRegId = cmdArg1;
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if (StringDecoder.decode(new byte[]{}, "").equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                // Each successful match in this branch builds a new MiPushInfo with the id and
                // APP_ID.
                IMManager.getInstance().setMiPushInfo(new MiPushInfo(APP_ID, mRegId));
            }
        } else if (StringDecoder.decode(new byte[]{}, "").equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if (StringDecoder.decode(new byte[]{}, "").equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;

            }
        } else if (StringDecoder.decode(new byte[]{}, "").equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if (StringDecoder.decode(new byte[]{}, "").equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if (StringDecoder.decode(new byte[]{}, "").equals(command)) {
            // This is the only branch that uses the second argument, storing a start and an end
            // value.
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;

            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        // Only the first non-empty value of topic, alias and user account is stored; the others
        // keep their earlier values.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        try {
            JSONObject jsonObject = new JSONObject(mMessage);
            // Defaults to an empty string, so the extra below is always set even when either JSON
            // key is missing.
            String url = "";
            if (jsonObject.has(StringDecoder.decode(new byte[]{}, ""))) {
                JSONObject extra = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                if (extra.has(StringDecoder.decode(new byte[]{}, ""))) {
                    url = extra.getString(StringDecoder.decode(new byte[]{}, ""));
                }
            }
            Intent intent = new Intent(context, SplashActivity.class);
            Bundle args = new Bundle();
            args.putString(StringDecoder.decode(new byte[]{}, ""), url);
            intent.putExtras(args);
            // NEW_TASK is required because the receiver's context is not an activity; CLEAR_TOP
            // removes activities above an existing SplashActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        // Passes the permission request straight to the SDK's default handling.
        super.onRequirePermissions(context, permissions);
    }
}
