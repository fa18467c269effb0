/*
 * Stand-in for the NetEase NIM server and the SDK's core: accounts, friends, sessions and messages
 * in memory. A message sent by one account lands in both accounts' sessions; the logged-in
 * account's observers and status-bar notification get what is sent to it. The app's server
 * stand-in drives it the way an app server drives the IM server (friends, aliases, cards).
 */
package stubs.nim;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class NimServer {
    private static final NimServer INSTANCE = new NimServer();

    public static NimServer get() {
        return INSTANCE;
    }

    public static class Account implements NimUserInfo {
        final String id;
        public String name;
        public String avatar;
        final Map<String, String> friends = new LinkedHashMap<>();
        final Set<String> muted = new HashSet<>();
        final Map<String, List<IMMessage>> sessions = new LinkedHashMap<>();
        final Map<String, Integer> unread = new LinkedHashMap<>();

        Account(String id) {
            this.id = id;
        }

        @Override
        public String getAccount() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }

    public final Object services = new Services(this);
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    final List<Observer<MuteListChangedNotify>> muteObservers = new CopyOnWriteArrayList<>();
    /** Told the accounts whose friendship or alias with the logged-in account changed. */
    public final List<Observer<String>> friendObservers = new CopyOnWriteArrayList<>();
    Context context;
    SDKOptions options;
    MsgAttachmentParser parser;
    public boolean notifyOn = true;
    /** The logged-in account, null when none. */
    public String current;
    /** The session whose chat screen is in front; its messages are not notified. */
    public String openSession;

    public void init(Context context, SDKOptions options) {
        this.context = context;
        this.options = options;
    }

    public synchronized Account account(String id) {
        Account a = accounts.get(id);
        if (a == null) {
            a = new Account(id);
            accounts.put(id, a);
        }
        return a;
    }

    public synchronized boolean known(String id) {
        return accounts.containsKey(id);
    }

    public void login(String account) {
        current = account;
        account(account);
    }

    public void logout() {
        current = null;
    }

    public synchronized String alias(String of, String friend) {
        return account(of).friends.get(friend);
    }

    public synchronized List<String> friends(String of) {
        return new ArrayList<>(account(of).friends.keySet());
    }

    /** Makes or ends a friendship both ways. */
    public void setFriends(String a, String b, boolean friends) {
        synchronized (this) {
            if (friends) {
                if (!account(a).friends.containsKey(b)) account(a).friends.put(b, "");
                if (!account(b).friends.containsKey(a)) account(b).friends.put(a, "");
            } else {
                account(a).friends.remove(b);
                account(b).friends.remove(a);
            }
        }
        friendChanged(a, b);
    }

    public void setAlias(String of, String friend, String alias) {
        synchronized (this) {
            if (account(of).friends.containsKey(friend)) account(of).friends.put(friend, alias == null ? "" : alias);
        }
        friendChanged(of, friend);
    }

    private void friendChanged(String a, String b) {
        final String other = a.equals(current) ? b : b.equals(current) ? a : null;
        if (other != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    for (Observer<String> o : friendObservers) o.onEvent(other);
                }
            });
        }
    }

    void setMute(String account, boolean mute) {
        synchronized (this) {
            if (mute) account(current).muted.add(account); else account(current).muted.remove(account);
        }
        // Unlike the other observers here, mute observers run on the calling thread instead of
        // being posted to the main thread, where the SDK calls them.
        for (Observer<MuteListChangedNotify> o : muteObservers) o.onEvent(new MuteListChangedNotify(account, mute));
    }

    public synchronized List<IMMessage> messages(String of, String session) {
        List<IMMessage> list = account(of).sessions.get(session);
        return list == null ? Collections.<IMMessage>emptyList() : new ArrayList<>(list);
    }

    public synchronized int unread(String of) {
        int n = 0;
        for (int c : account(of).unread.values()) n += c;
        return n;
    }

    void clearUnread(String of, String session) {
        synchronized (this) {
            if (account(of).unread.remove(session) == null) return;
        }
        recentChanged(of, session);
    }

    void deleteSession(String of, String session) {
        synchronized (this) {
            account(of).sessions.remove(session);
            account(of).unread.remove(session);
        }
        recentChanged(of, session);
    }

    /** Tells the recent-list observers of the logged-in account that a conversation changed. */
    private void recentChanged(String of, final String session) {
        if (!of.equals(current)) return;
        final Integer n = account(of).unread.get(session);
        RecentContact contact = new RecentContact() {
            @Override
            public String getContactId() {
                return session;
            }

            @Override
            public SessionTypeEnum getSessionType() {
                // Every recent contact is reported as a one-to-one session whatever its real type,
                // where the SDK reports the session's actual type.
                return SessionTypeEnum.P2P;
            }

            @Override
            public int getUnreadCount() {
                return n == null ? 0 : n;
            }
        };
        final List<RecentContact> changed = Collections.singletonList(contact);
        onMain(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<RecentContact>> o : recentObservers) o.onEvent(changed);
            }
        });
    }

    /** Observers hear from the IM server on the main thread, as the SDK calls them. */
    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /** A message from one account to another: stored on both sides, delivered if the receiver is logged in. */
    public void send(String from, IMMessage message) {
        Message out = (Message) message;
        out.from = from;
        Message in;
        synchronized (this) {
            session(from, out.sessionId).add(out);
            MsgAttachment received = out.attachment;
            if (out.type == MsgTypeEnum.custom && out.attachment != null && parser != null) {
                String json = out.attachment.toJson(true);
                received = parser.parse(json);
                if (out.attachment instanceof Raw) out.attachment = parser.parse(json);
            }
            in = out.incoming(received);
            session(out.sessionId, from).add(in);
            Account to = account(out.sessionId);
            Integer n = to.unread.get(from);
            to.unread.put(from, n == null ? 1 : n + 1);
        }
        recentChanged(from, out.sessionId);
        recentChanged(out.sessionId, from);
        if (out.sessionId.equals(current) && !from.equals(current)) {
            final IMMessage received = in;
            onMain(new Runnable() {
                @Override
                public void run() {
                    for (Observer<List<IMMessage>> o : receiveObservers) o.onEvent(Collections.singletonList(received));
                    NimServer.this.notify(received);
                }
            });
        }
    }

    /** A custom message the app's server sends on behalf of an account, its attachment given as JSON. */
    public void sendCustom(String from, String to, String attachmentJson, Map<String, Object> remoteExtension) {
        IMMessage m = Message.outgoing(to, SessionTypeEnum.P2P, MsgTypeEnum.custom, null, new Raw(attachmentJson));
        m.setRemoteExtension(remoteExtension);
        send(from, m);
    }

    /** An attachment as it comes over the wire, before the app's parser reads it. */
    static class Raw implements MsgAttachment {
        private final String json;

        Raw(String json) {
            this.json = json;
        }

        @Override
        public String toJson(boolean send) {
            return json;
        }
    }

    private List<IMMessage> session(String of, String with) {
        Account a = account(of);
        List<IMMessage> list = a.sessions.remove(with);
        if (list == null) list = new ArrayList<>();
        a.sessions.put(with, list);
        return list;
    }

    private void notify(IMMessage m) {
        if (!notifyOn || context == null || m.getFromAccount().equals(openSession)
                || account(current).muted.contains(m.getFromAccount())) {
            return;
        }
        Account from = account(m.getFromAccount());
        String nick = from.name != null ? from.name : from.id;
        String text = null;
        if (options != null && options.messageNotifierCustomization != null) {
            text = options.messageNotifierCustomization.makeNotifyContent(nick, m);
        }
        if (text == null) text = m.getContent();
        if (text == null) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("nim_message", "消息", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, "nim_message");
        } else {
            b = new Notification.Builder(context);
        }
        int icon = options != null && options.statusBarNotificationConfig != null
                ? options.statusBarNotificationConfig.notificationSmallIconId : 0;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            b.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        b.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat).setContentTitle(nick).setContentText(text)
                .setAutoCancel(true);
        nm.notify(m.getFromAccount().hashCode(), b.build());
    }
}
