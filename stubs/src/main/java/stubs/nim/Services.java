/* Stand-in for the NetEase NIM SDK: the services NIMClient.getService hands out, over the in-memory server. */
package stubs.nim;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Services implements AuthService, FriendService, FriendServiceObserve, MsgService, MsgServiceObserve, NosService,
        UserService {
    private final NimServer server;

    Services(NimServer server) {
        this.server = server;
    }

    private static <T> void observe(List<Observer<T>> list, Observer<T> o, boolean register) {
        if (register) list.add(o); else list.remove(o);
    }

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Any non-null token is accepted; the SDK checks the account and token with its server.
        if (info == null || info.getAccount() == null || info.getToken() == null) {
            return new Done<>(null, 302);
        }
        server.login(info.getAccount());
        return new Done<>(info);
    }

    @Override
    public void logout() {
        server.logout();
    }

    @Override
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        if (server.current == null || !server.known(data.getAccount())) {
            return new Done<>(null, ResponseCode.RES_ENONEXIST);
        }
        // Other verify types report success without sending anything, where the SDK sends a friend
        // request that the other side must approve.
        if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
            server.setFriends(server.current, data.getAccount(), true);
        }
        return new Done<>(null);
    }

    @Override
    public boolean isMyFriend(String account) {
        return server.current != null && server.friends(server.current).contains(account);
    }

    @Override
    public boolean isInBlackList(String account) {
        // Always false, as this stub keeps no blacklist.
        return false;
    }

    @Override
    public boolean isNeedMessageNotify(String account) {
        return server.current == null || !server.account(server.current).muted.contains(account);
    }

    @Override
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        server.setMute(account, !notify);
        return new Done<>(null);
    }

    @Override
    public List<String> getFriendAccounts() {
        return server.current == null ? new ArrayList<String>() : server.friends(server.current);
    }

    @Override
    public void observeMuteListChangedNotify(Observer<MuteListChangedNotify> observer, boolean register) {
        observe(server.muteObservers, observer, register);
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (server.current == null) {
            return new Done<>(null, 408);
        }
        server.send(server.current, message);
        return new Done<>(null);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        server.parser = parser;
    }

    @Override
    public int getTotalUnreadCount() {
        return server.current == null ? 0 : server.unread(server.current);
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        if (server.current != null) server.clearUnread(server.current, account);
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        if (server.current != null) server.deleteSession(server.current, account);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(server.receiveObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(server.recentObservers, observer, register);
    }

    @Override
    public AbortableFuture<String> upload(File file, String mimeType) {
        // Nothing is uploaded: the result is the local file's URI, where the SDK uploads the file
        // to its storage service and gives back a remote URL.
        return file.isFile() ? new Done<>(file.toURI().toString()) : new Done<String>(null, ResponseCode.RES_ENONEXIST);
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        return server.known(account) ? server.account(account) : null;
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String a : accounts) list.add(server.account(a));
        return new Done<>(list);
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (server.current == null) {
            return new Done<>(null, 408);
        }
        NimServer.Account me = server.account(server.current);
        if (fields.containsKey(UserInfoFieldEnum.Name)) me.name = String.valueOf(fields.get(UserInfoFieldEnum.Name));
        if (fields.containsKey(UserInfoFieldEnum.AVATAR)) me.avatar = String.valueOf(fields.get(UserInfoFieldEnum.AVATAR));
        return new Done<>(null);
    }
}
