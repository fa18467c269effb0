/*
 * A customer-service chat screen that can send a preset text message for the user once it is
 * shown. launch packs the title, consult source, text and isRG flag into an Intent. onCreate reads
 * isRG and records this instance as the active one. Each onResume posts message 0 one second
 * later, which either sends the text directly or, when isRG is "1", first requests a human agent
 * and sends the text 1.5 seconds after that request returns. finishActiveActivity lets other code
 * close the current screen.
 */
package com.solneria.customer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.sdk.StringUtils;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.event.EventService;
import com.qiyukf.unicorn.api.event.RequestStaffCallback;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.qiyukf.unicorn.api.msg.UnicornMessageBuilder;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

public class QiYuActivity extends ServiceMessageActivity {


    /**
     * Static reference to the most recently created instance, used by finishActiveActivity.
     * onDestroy clears it only when it still points at the instance being destroyed, so a newer
     * screen stays registered.
     */
    private static Activity activeActivity;
    private String isRG;

    public static String getIsRG(QiYuActivity context){
        return context.isRG;
    }
    public static void finishActiveActivity() {
        if (activeActivity != null) {
            activeActivity.finish();
            activeActivity = null;
        }
    }

    /**
     * Message 0 checks the launch Intent for pending text. Message 1 carries the text in obj and
     * sends it.
     */
    private  Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    final Intent intent = getIntent();
                    if (intent.hasExtra("content")) {
                        final String content = intent.getStringExtra("content");
                        if (!TextUtils.isEmpty(content)) {
                            if (StringUtils.isEqual(getIsRG(QiYuActivity.this),"1")){
                                // Both callbacks queue the same message 1. The text is sent 1.5
                                // seconds after the staff request ends, whether it succeeded or
                                // failed.
                                EventService.requestStaff(true, new RequestStaffCallback() {
                                    @Override
                                    public void onFailed(int i) {

                                        Message message = Message.obtain();
                                        message.obj = content;
                                        message.what = 1;
                                        getMessageHandler(QiYuActivity.this).sendMessageDelayed(message, 1500);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        Message message = Message.obtain();
                                        message.obj = content;
                                        message.what = 1;
                                        getMessageHandler(QiYuActivity.this).sendMessageDelayed(message, 1500);
                                    }
                                });
                            }else {
                                sendTextMessage(content);
                            }

                        }
                        // The extra is removed even when its text is empty, so a later resume
                        // finds nothing and the same text is not sent again.
                        intent.removeExtra("content");
                    }
                    break;
                case 1:
                    String content = (String) msg.obj;
                    sendTextMessage(content);
                    break;
            }
        }
    };

    public static Handler getMessageHandler(QiYuActivity context){
        return context.messageHandler;
    }

    /**
     * @param context
     * @param title    会话窗口的标题
     * @param source   咨询来源页信息
     * @param content      进入后自动发送的文本消息
     * @param isRG --为"1"时先请求人工客服再发送消息
     */
    public static void launch(Context context, String title, ConsultSource source, String content, String isRG) {
        Intent intent = new Intent(context, QiYuActivity.class);
        // This flag lets launch start the screen from a context that is not an Activity, such as
        // an application context. Android rejects such a start without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("source", source);
        intent.putExtra("content", content);
        intent.putExtra("isRG", isRG);

        context.startActivity(intent);

    }

    public void sendTextMessage(String content) {
        // The message goes to the session id the SDK returns at the moment of the call.
        MessageService.sendMessage(UnicornMessageBuilder.buildTextMessage(UnicornMessageBuilder.getSessionId(), content));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeActivity = this;

        // This is read here, before the first onResume, because message 0 compares it with "1"
        // when deciding whether to request a human agent first.
        isRG = getIntent().getStringExtra("isRG");


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (activeActivity == this) {
            activeActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The pending text is handled one second after each resume rather than at once. Later
        // resumes find the content extra removed and send nothing.
        messageHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }
}
