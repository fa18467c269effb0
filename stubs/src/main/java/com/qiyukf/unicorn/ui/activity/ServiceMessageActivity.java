// Stand-in for NetEase QiYu customer service's chat screen (not on Maven Central): shows the "title"
// extra and the messages sent in the session, newest last.
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.qiyukf.unicorn.api.msg.MessageService;
import com.qiyukf.unicorn.api.msg.UnicornMessageBuilder;

public class ServiceMessageActivity extends Activity {
    private TextView messagesView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        messagesView = new TextView(this);
        setContentView(messagesView);
    }

    @Override
    public void onResume() {
        super.onResume();
        showMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /** Shows the session's messages again, e.g. after one was sent. */
    public void showMessages() {
        StringBuilder text = new StringBuilder();
        for (UnicornMessageBuilder.TextMessage m : MessageService.getMessages()) {
            text.append(m.text).append('\n');
        }
        messagesView.setText(text);
    }
}
