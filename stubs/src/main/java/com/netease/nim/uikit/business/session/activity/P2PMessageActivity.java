/* Stand-in for the NetEase NIM UI kit (not served): a plain chat screen: messages, text input and the plus-panel actions */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import stubs.nim.NimServer;

public class P2PMessageActivity extends Activity implements ModuleProxy {
    public static final String EXTRA_ACCOUNT = "account";

    private String account;
    private final BaseMultiItemFetchLoadAdapter adapter = new BaseMultiItemFetchLoadAdapter();
    private final List<BaseAction> actions = new ArrayList<>();
    private EditText input;
    private ListView list;
    private boolean resumed;

    private final Observer<List<IMMessage>> incoming = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        String alias = NimUIKit.getContactProvider().getAlias(account);
        title.setText(TextUtils.isEmpty(alias) ? UserInfoHelper.getUserName(account) : alias);
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        root.addView(title);
        list = new ListView(this);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        final LinearLayout panel = new LinearLayout(this);
        panel.setVisibility(View.GONE);
        if (NimUIKitImpl.p2pCustomization != null && NimUIKitImpl.p2pCustomization.actions != null) {
            actions.addAll(NimUIKitImpl.p2pCustomization.actions);
        }
        Container container = new Container(this, account, SessionTypeEnum.P2P, this);
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            action.setContainer(container, i);
            Button b = new Button(this);
            b.setText(action.getTitleId());
            b.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            panel.addView(b);
        }

        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        input.setHint("输入消息");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(this);
        more.setText("+");
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        bar.addView(more);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.trim().isEmpty()) {
                    Toast.makeText(P2PMessageActivity.this, "不能发送空白消息", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (sendMessage(MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text))) {
                    input.setText("");
                }
            }
        });
        bar.addView(send);
        root.addView(bar);
        root.addView(panel);
        setContentView(root);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        NimServer.get().openSession = account;
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        NimServer.get().openSession = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
    }

    private void refresh() {
        String me = NimServer.get().current;
        if (me == null) return;
        if (resumed) NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
        adapter.setMessages(NimServer.get().messages(me, account));
        // once laid out, the list shows the newest message (a selection made before the first layout doesn't hold)
        list.post(new Runnable() {
            @Override
            public void run() {
                list.setSelection(adapter.getCount() - 1);
            }
        });
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        final boolean[] sent = new boolean[1];
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                sent[0] = code == 200;
            }
        });
        if (!sent[0]) Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
        refresh();
        return sent[0];
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseAction action : actions) {
            if (action.ownsRequestCode(requestCode)) action.onActivityResult(requestCode, resultCode, data);
        }
    }
}
