package com.ralreno.oncon;

import static com.ralreno.oncon.ImHost.answer;
import static com.ralreno.oncon.ImHost.sentToJS;
import static com.ralreno.oncon.ImHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.account.rn.RNBridge;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.melvezo.maojiuhui.MyApplication;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.app.im.IMController;
import com.ralreno.oncon.app.im.IMSDKListener;
import com.solneria.im.IMModule;
import com.solneria.im.MessageType;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.backend.BackendServer;

/**
 * L2, L3, L4, S6, RN7: the template app starts the IM core; its IMModule, called as JS calls it,
 * logs in to a real XMPP server, chats with another user, makes a group and follows the network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "com.melvezo.maojiuhui.MyApplication")
public class OnconImTest {

    /** The users of the backend stand-in's seed, as IM accounts too. */
    private static final String U1 = "13800000001", U2 = "13800000002";
    private static ProsodyServer xmpp;

    @BeforeClass
    public static void startServer() throws Exception {
        xmpp = new ProsodyServer().account(U1, "token1").account(U2, "token2").start();
    }

    @AfterClass
    public static void stopServer() {
        xmpp.stop();
    }

    private static XMPPTCPConnection peer(String user, String password) throws Exception {
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(ProsodyServer.DOMAIN).setHost("127.0.0.1").setPort(xmpp.port())
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(user, password).setResource("peer").build());
        c.connect().login();
        return c;
    }

    private static void network(Application app, boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private BackendServer backend;

    @Before
    public void setUp() {
        // the start set the IM core's services at the app's HTTP address; the tests' backend takes its place
        assertEquals("http://127.0.0.1:8089/", OnconSDK.getSdkOptions().baseUrl);
        backend = ImHost.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** JS logs u1 in with its IM token and hears the connection made. */
    private RNBridge loginU1() throws Exception {
        ProsodyServer.pointAt(RuntimeEnvironment.getApplication(), xmpp.port());
        RNBridge js = ImHost.bridge();
        IMModule im = js.module(IMModule.class);
        assertEquals("0", ((ReadableMap) answer(js.call(im, "login", "[{uuid: '" + U1 + "', token: 'token1'}]"))).getString("resultCode"));
        assertTrue(js.toJS.toString(), waitFor(() -> sentToJS(js, "connStatus", "status=1")));
        return js;
    }

    @Test
    public void loginWithoutTokenIsRefused() throws Exception {
        // the test before logs out on the core's session thread; until that ends, its connection is heard here
        IMController imc = OnconSDK.getController(IMController.class);
        assertTrue(waitFor(() -> imc.getConnStatus() != IMSDKListener.IMSDK_Conn_Success));
        ProsodyServer.pointAt(RuntimeEnvironment.getApplication(), xmpp.port());
        RNBridge js = ImHost.bridge();
        IMModule im = js.module(IMModule.class);
        js.call(im, "login", "[{uuid: '" + U2 + "', token: ''}]");
        assertTrue(js.toJS.toString(), waitFor(() -> sentToJS(js, "connStatus", "status=-1")));
        assertFalse(js.toJS.toString(), sentToJS(js, "connStatus", "status=1"));
        js.call(im, "logout", "[]");
    }

    @Test
    public void loginThenChatWithdrawAndReadReceipt() throws Exception {
        RNBridge js = loginU1();
        IMModule im = js.module(IMModule.class);
        XMPPTCPConnection u2 = peer(U2, "token2");
        BlockingQueue<Message> atPeer = new ArrayBlockingQueue<>(20);
        u2.addSyncStanzaListener(p -> atPeer.add((Message) p), s -> s instanceof Message && ((Message) s).getBody() != null);
        js.call(im, "sendMessage", "[{imType: '" + MessageType.TEXT + "', imReceiver: '" + U2 + "', imMode: 'chat', imText: '你好 u2'}]");
        Message got = atPeer.poll(20, TimeUnit.SECONDS);
        assertNotNull("u2 got no message", got);
        assertTrue(got.getFrom().toString().startsWith(U1 + "@localhost"));

        // u2 answers with the same kind of body: JS is told of a message of thread u2, kept and counted unread
        Message reply = new Message(JidCreate.from(U1 + "@localhost"), Message.Type.chat);
        reply.setBody(got.getBody());
        reply.setStanzaId("reply-1");
        u2.sendStanza(reply);
        assertTrue(js.toJS.toString(), waitFor(() -> sentToJS(js, "msgReceive", "你好 u2")));
        assertEquals(1, ((ReadableMap) answer(js.call(im, "getTotalUnReadCount", "[]"))).getInt("unread"));
        ReadableArray chat = ((ReadableMap) answer(js.call(im, "queryMsg", "[{uuid: '" + U2 + "'}]"))).getArray("data");
        assertEquals(2, chat.size());

        // u1 forwards u2's reply to u2 as it came; then both messages as one merged record
        String sent = U1.equals(chat.getMap(0).getString("imSender")) ? chat.getMap(0).getString("imID") : chat.getMap(1).getString("imID");
        ReadableMap forwarded = (ReadableMap) answer(js.call(im, "sendTransferMessage", "[{messageID: 'reply-1', dialogID: '" + U2 + "', uuidArray: []}]"));
        assertEquals(U2, forwarded.getMap("data").getString("imDialog"));
        nextAtPeer(atPeer, got.getBody());
        ReadableMap merged = (ReadableMap) answer(js.call(im, "sendTransferMergeMessage", "[{messageIDs: ['reply-1', '" + sent + "'], dialogID: '" + U2 + "', uuidArray: []}]"));
        assertTrue(nextAtPeer(atPeer, "type=63").getBody().contains("|||bizId=M"));
        ReadableMap mine = merged.getMap("data").getMap("imContentObject").getArray("arrayList").getMap(1); // by time, after u2's reply
        assertTrue(mine.toString(), U1.equals(mine.getString("imSender")) && sent.equals(mine.getString("imID")) && Long.parseLong(mine.getString("imDate")) > 0);
        String record = merged.getMap("data").getString("imID");
        assertTrue(waitFor(() -> sentToJS(js, "msgSendStatusChanged", record)));
        assertTrue(new ArrayList<>(js.toJS).stream().filter(e -> e.contains("msgSendStatusChanged") && e.contains(record)).findFirst().get().contains("imDialog=" + U2));

        // u1 recalls what it sent: u2 is told over XMPP, and on the server's receipt u1's copy is a recall notice
        ReadableMap recalled = (ReadableMap) answer(js.call(im, "sendRecallMessage", "[{dialogID: '" + U2 + "', messageID: '" + sent + "'}]"));
        assertEquals("0 " + MessageType.REVOKE, recalled.getString("resultCode") + " " + recalled.getMap("data").getString("imType"));
        assertTrue(nextAtPeer(atPeer, "type=42").getBody().endsWith("msgid=" + sent));
        assertTrue("u1's copy is no recall notice", waitFor(() -> sentToJS(js, "imType=" + MessageType.REVOKE, sent)));

        // with u2's chat open, what u2 sends next is read at once: u2 gets a read receipt of it
        js.call(im, "openChatWindow", "[{uuid: '" + U2 + "'}]");
        reply.setStanzaId("reply-2");
        u2.sendStanza(reply);
        Message receipt;
        do {
            receipt = atPeer.poll(20, TimeUnit.SECONDS);
        } while (receipt != null && (!"reply-2".equals(receipt.getStanzaId()) || receipt.getBody().startsWith("server_feedback")));
        assertNotNull("u2 got no receipt", receipt);
        assertTrue(receipt.getBody(), receipt.getBody().endsWith("subtype=1"));
        u2.disconnect();

        // a text u1 recalls while u2 is away reaches u2's core, when it logs in, as a recall notice
        String away = ((ReadableMap) answer(js.call(im, "sendMessage", "[{imType: '" + MessageType.TEXT + "', imReceiver: '" + U2 + "', imMode: 'chat', imText: '撤回我'}]"))).getMap("data").getString("imID");
        // as a user can, it recalls the text once it shows as sent (a recall of a text still on its way overtakes it)
        assertTrue(waitFor(() -> sentToJS(js, "msgSendStatusChanged", "imStatus=0", away)));
        js.call(im, "sendRecallMessage", "[{dialogID: '" + U2 + "', messageID: '" + away + "'}]");
        assertTrue(waitFor(() -> sentToJS(js, "msgSendStatusChanged", "imType=" + MessageType.REVOKE, away)));
        // a text u1 keeps, and a merge of it alone: a record of u1's chat with u2, though one sender's
        String kept = ((ReadableMap) answer(js.call(im, "sendMessage", "[{imType: '" + MessageType.TEXT + "', imReceiver: '" + U2 + "', imMode: 'chat', imText: '留着我'}]"))).getMap("data").getString("imID");
        assertTrue(waitFor(() -> sentToJS(js, "msgSendStatusChanged", "imStatus=0", kept)));
        String chatRecord = ((ReadableMap) answer(js.call(im, "sendTransferMergeMessage", "[{messageIDs: ['" + kept + "'], dialogID: '" + U2 + "', uuidArray: []}]"))).getMap("data").getString("imID");
        assertTrue(waitFor(() -> sentToJS(js, "msgSendStatusChanged", "imStatus=0", chatRecord)));
        js.call(im, "logout", "[]");
        js.call(im, "login", "[{uuid: '" + U2 + "', token: 'token2'}]");
        assertTrue(js.toJS.toString(), waitFor(() -> sentToJS(js, "msgReceive", "imType=" + MessageType.REVOKE, away)));
        assertTrue(js.toJS.toString(), waitFor(() -> sentToJS(js, "msgReceive", kept)));
        assertTrue(js.toJS.toString(), waitFor(() -> sentToJS(js, "msgReceive", chatRecord)));
        assertFalse("the chat's record arrived as a group's", sentToJS(js, "msgReceive", chatRecord, "imMode=room"));
        // u2's searches find nothing by the recalled text's word, and the kept text by its own
        assertEquals(0, ((ReadableMap) answer(js.call(im, "searchAll", "[{type: 'SearchMessage', uuid: '', searchStr: '撤回'}]"))).getArray("list").size());
        assertEquals(0, ((ReadableMap) answer(js.call(im, "searchAll", "[{uuid: '" + U1 + "', searchStr: '撤回'}]"))).getArray("list").size());
        assertEquals(1, ((ReadableMap) answer(js.call(im, "searchAll", "[{type: 'SearchMessage', uuid: '', searchStr: '留着'}]"))).getArray("list").size());
        js.call(im, "logout", "[]");
    }

    /** A video call record of u1's own call, sent by u2, shows on u1's side. */
    @Test
    public void callRecordOfOwnCallIsMine() throws Exception {
        RNBridge js = loginU1();
        XMPPTCPConnection u2 = peer(U2, "token2");
        Message call = new Message(JidCreate.from(U1 + "@localhost"), Message.Type.chat);
        call.setBody(MessageConverter.encodeContent("{type: '180', caller: '" + U1 + "', callee: '" + U2 + "', callStatus: '2'}"));
        call.setStanzaId("call-1");
        u2.sendStanza(call);
        assertTrue(js.toJS.toString(), waitFor(() -> sentToJS(js, "msgReceive", "call-1")));
        assertTrue(js.toJS.toString(), sentToJS(js, "msgReceive", "call-1", "imSelf=y"));
        u2.disconnect();
        js.call(js.module(IMModule.class), "logout", "[]");
    }

    /** The next message u2's peer gets whose body holds the text (receipts of u1 may come between). */
    private static Message nextAtPeer(BlockingQueue<Message> atPeer, String text) throws InterruptedException {
        Message m;
        do {
            m = atPeer.poll(20, TimeUnit.SECONDS);
        } while (m != null && (!m.getBody().contains(text) || m.getBody().startsWith("server_feedback")));
        assertNotNull("u2 got no message with " + text, m);
        return m;
    }

    @Test
    public void groupIsMadeOnTheServiceAndKept() throws Exception {
        RNBridge js = loginU1();
        IMModule im = js.module(IMModule.class);
        xmpp.groups(backend.url());
        ReadableMap group = (ReadableMap) answer(js.call(im, "createGroup", "[{members: ['" + U1 + "', '" + U2 + "']}]"));
        assertEquals("0", group.getString("resultCode"));
        String id = group.getString("groupID");
        IMController imc = OnconSDK.getController(IMController.class);
        assertEquals(2, imc.getAllGroupMembers(id).size());

        // name, head and my nickname in the group are kept as set; a member is added
        answer(js.call(im, "setGroupName", "[{groupID: '" + id + "', name: '周五品鉴会'}]"));
        answer(js.call(im, "setGroupHead", "[{groupID: '" + id + "', headText: '周', headColor: '#336699'}]"));
        assertEquals("0", ((ReadableMap) answer(js.call(im, "groupUpdateNickName", "[{groupID: '" + id + "', nickName: '老张'}]"))).getString("resultCode"));
        assertEquals("0", ((ReadableMap) answer(js.call(im, "addMember", "[{groupID: '" + id + "', members: ['13800000004']}]"))).getString("resultCode"));
        SIXmppGroupInfo kept = imc.getGroupInfo(id);
        SIXmppGroupMember added = imc.getGroupMember(id, "13800000004");
        assertEquals("周五品鉴会 周 #336699 老张 用户0004 13800000004", kept.name + " " + kept.headText + " " + kept.headColor + " " + imc.getMyMemberNickname(id) + " " + added.nickname + " " + added.mobile);

        // a message that @s a member reaches the other member through the group's room
        XMPPTCPConnection u2 = peer(U2, "token2");
        BlockingQueue<Message> atPeer = new ArrayBlockingQueue<>(20);
        u2.addSyncStanzaListener(p -> atPeer.add((Message) p), s -> s instanceof Message && ((Message) s).getBody() != null);
        ReadableMap sent = (ReadableMap) answer(js.call(im, "sendMessage", "[{imType: '" + MessageType.TEXT + "', imReceiver: '" + id
                + "', imMode: 'room', imText: '@李四 周五见', imAtArray: ['" + U2 + "']}]"));
        assertEquals("0", sent.getString("resultCode"));
        assertEquals(id + "@" + ProsodyServer.CONFERENCE + "/" + U1, nextAtPeer(atPeer, "").getFrom().toString());
        // the search's messages group lists the group's thread with the message that holds the word
        ReadableMap found = ((ReadableMap) answer(js.call(im, "searchAll", "[{type: 'SearchMessage', uuid: '', searchStr: '周五见'}]"))).getArray("list").getMap(0);
        assertEquals(id + " 1", found.getString("imDialog") + " " + found.getArray("listArr").size());
        u2.disconnect();
        js.call(im, "logout", "[]");
    }

    /** A member whose name holds a "$" is named by it in the text of my message that @s the member. */
    @Test
    public void atMemberWhoseNameHoldsADollar() throws Exception {
        // user 4 names itself "A$AP" on the app's backend, whose users the group's members are
        String u4 = "13800000004";
        String login = new Scanner(new URL(backend.url() + "login/V1.decryption?uinfo=" + u4 + "&password=abc12345").openStream(), "UTF-8").useDelimiter("\\A").next();
        JSONObject user = new JSONObject(login).getJSONObject("data");
        new URL(backend.url() + "user/im/infoUpdate?token=" + user.getString("token") + "&accid=" + user.getString("IMAccid") + "&nickName=A%24AP").openStream().close();
        RNBridge js = loginU1();
        IMModule im = js.module(IMModule.class);
        xmpp.groups(backend.url());
        String id = ((ReadableMap) answer(js.call(im, "createGroup", "[{members: ['" + U1 + "', '" + u4 + "']}]"))).getString("groupID");
        ReadableMap sent = ((ReadableMap) answer(js.call(im, "sendMessage", "[{imType: '" + MessageType.TEXT + "', imReceiver: '" + id
                + "', imMode: 'room', imText: '@" + u4 + " 到了', imAtArray: ['" + u4 + "']}]"))).getMap("data");
        assertEquals("@A$AP 到了", sent.getString("imContentObject"));
        js.call(im, "logout", "[]");
    }

    /** The @-me dialogs, a member's sign reaching the sender (214, applied by the login's sync) and the read state of a group message. */
    @Test
    public void atMessageIsSignedAndReadBack() throws Exception {
        RNBridge js = loginU1();
        IMModule im = js.module(IMModule.class);
        xmpp.groups(backend.url());
        String id = ((ReadableMap) answer(js.call(im, "createGroup", "[{members: ['" + U1 + "', '" + U2 + "']}]"))).getString("groupID");
        String at = ((ReadableMap) answer(js.call(im, "sendMessage", "[{imType: '" + MessageType.TEXT + "', imReceiver: '" + id
                + "', imMode: 'room', imText: '@用户0002 请签收', imAtArray: ['" + U2 + "']}]"))).getMap("data").getString("imID");
        // as a user can, it logs out once the room sent the message back (a logout stops a message still on its way)
        assertTrue(waitFor(() -> sentToJS(js, "msgSendStatusChanged", "imStatus=2", at)));
        js.call(im, "logout", "[]");

        // u2's core keeps the group's message: the group is among its @-me dialogs, and u2 signs the message
        js.call(im, "login", "[{uuid: '" + U2 + "', token: 'token2'}]");
        assertTrue(js.toJS.toString(), waitFor(() -> sentToJS(js, "msgReceive", at)));
        ReadableArray atMe = (ReadableArray) answer(js.call(im, "getAtMeDialogsList", "[]"));
        boolean listed = false;
        for (int i = 0; i < atMe.size(); i++) listed |= id.equals(atMe.getMap(i).getString("imDialog"));
        assertTrue(atMe.toString(), listed);
        assertEquals("0", ((ReadableMap) answer(js.call(im, "signAtMessage", "[{groupID: '" + id + "', messageID: '" + at + "'}]"))).getString("resultCode"));
        js.call(im, "logout", "[]");

        // u1's core again (once its login is done, not u2's data before): no member is left to sign, and u2 has read the message
        js.toJS.clear();
        js.call(im, "login", "[{uuid: '" + U1 + "', token: 'token1'}]");
        assertTrue(js.toJS.toString(), waitFor(() -> sentToJS(js, "connStatus", "status=1")));
        assertTrue(waitFor(() -> noSignCount(js, im, id, at).equals("0")));
        // the recent-message sync keeps the time it asked to, for the next login to ask from
        assertTrue(waitFor(() -> IMDataManager.getInstance().getLastedMsgQueryTime(U1) != null));
        ReadableArray read = ((ReadableMap) answer(js.call(im, "queryMsgState", "[{groupID: '" + id + "', messageID: '" + at + "'}]"))).getArray("data");
        assertEquals(U2, read.getMap(0).getString("fUUID"));
        js.call(im, "logout", "[]");
    }

    /** How many members have yet to sign my @ message (my own copy of it), as the chat JS opens shows it. */
    private static String noSignCount(RNBridge js, IMModule im, String group, String msgId) {
        try {
            JSONArray msgs = new JSONArray(((ReadableMap) answer(js.call(im, "getMessagesListWithType",
                    "[{type: '0', uuid: '" + group + "', messageID: '', counts: 20}]"))).getString("data"));
            for (int i = 0; i < msgs.length(); i++) {
                JSONObject m = msgs.getJSONObject(i);
                if (msgId.equals(m.optString("imID")) && "y".equals(m.optString("imSelf"))) return m.optString("imNoSignCount");
            }
            return "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** JS asks for the tagged dialogs and then all dialogs at once: each call gets its own answer. */
    @Test
    public void dialogListsAskedTogetherAreEachAnswered() throws Exception {
        RNBridge js = loginU1();
        IMModule im = js.module(IMModule.class);
        RNBridge.Result tagged = js.call(im, "getDialogsListWithConditions", "[{groupTags: ['no-such-kind']}]");
        RNBridge.Result all = js.call(im, "getAllThreads", "[]");
        assertEquals(0, ((ReadableMap) answer(tagged)).getArray("data").size());
        assertEquals("0", ((ReadableMap) answer(all)).getString("resultCode"));
        js.call(im, "logout", "[]");
    }

    /** u1 tags its new friend, user 3, and asks for the dialogs of that tag: user 3's is listed, not that of user 4, whom u1 also wrote to. */
    @Test
    public void dialogsOfAFriendTagAreThoseOfItsFriends() throws Exception {
        String u3 = "13800000003", u4 = "13800000004";
        RNBridge js = loginU1();
        IMModule im = js.module(IMModule.class);
        String applyId = ((ReadableMap) answer(js.call(im, "applyUserFriendRelation", "[{uuid: '" + u3 + "', nickName: '用户0003', joinReason: '我是u1'}]"))).getString("applyID");
        // user 3 agrees on its phone, which posts the IM service's request as the core does
        HttpURLConnection agree = (HttpURLConnection) new URL(backend.url() + "oncon").openConnection();
        agree.setDoOutput(true);
        agree.setRequestProperty("Content-Type", "application/json");
        agree.getOutputStream().write(("{\"type\": \"auditUserFriendRelation\", \"bizId\": \"" + applyId + "\", \"optType\": \"agree\"}").getBytes(StandardCharsets.UTF_8));
        assertTrue(new String(agree.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":\"0\""));
        ReadableMap made = (ReadableMap) answer(js.call(im, "createTag", "[{name: '品鉴会', members: ['" + u3 + "']}]"));
        assertEquals("0", made.getString("resultCode"));
        String tag = made.getString("tID");
        for (String to : new String[]{u3, u4}) {
            answer(js.call(im, "sendMessage", "[{imType: '" + MessageType.TEXT + "', imReceiver: '" + to + "', imMode: 'chat', imText: '周五见'}]"));
        }
        ReadableArray dialogs = ((ReadableMap) answer(js.call(im, "getDialogsListWithConditions", "[{friendTags: ['" + tag + "']}]"))).getArray("data");
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < dialogs.size(); i++) listed.add(dialogs.getMap(i).getString("imDialog"));
        assertEquals(Collections.singletonList(u3), listed);
        js.call(im, "logout", "[]");
    }

    /** Tags asked for without isLocal are read from local storage. */
    @Test
    public void tagsWithoutIsLocalAreReadLocally() throws Exception {
        RNBridge js = loginU1();
        IMModule im = js.module(IMModule.class);
        assertEquals("0", ((ReadableMap) answer(js.call(im, "getTagsList", "[{type: '1'}]"))).getString("resultCode"));
        js.call(im, "logout", "[]");
    }

    @Test
    public void networkLossThenReconnect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RNBridge js = loginU1();
        js.toJS.clear();
        network(app, false);
        assertTrue(js.toJS.toString(), waitFor(() -> sentToJS(js, "connStatus", "status=-1")));
        js.toJS.clear();
        network(app, true);
        assertTrue(js.toJS.toString(), waitFor(() -> sentToJS(js, "connStatus", "status=1")));
        js.call(js.module(IMModule.class), "logout", "[]");
    }
}
