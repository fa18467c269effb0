package com.ralreno.oncon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ralreno.oncon.api.IMClient;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.IMConfig;
import com.ralreno.oncon.app.auth.LoginInfo;
import com.ralreno.oncon.app.im.IMController;
import com.ralreno.oncon.app.im.IMSDKListener;
import com.ralreno.oncon.app.im.IMSDKListenerImpl;
import com.ralreno.oncon.app.im.data.message.BaseMessage;
import com.ralreno.oncon.app.im.data.message.TextMsg;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.solneria.im.IMModule;
import com.solneria.im.MessageType;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.util.DNSUtil;
import org.jivesoftware.smack.util.dns.DNSResolver;
import org.jivesoftware.smack.util.dns.HostAddress;
import org.jivesoftware.smack.util.dns.SRVRecord;
import org.minidns.dnsname.DnsName;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.backend.BackendServer;

/** L2, L3, L4, S6, RN7: from the React Native bridge the IM core logs in to a real XMPP server and exchanges messages with another user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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

    /** Logs in the way the JS side does: IMModule.login with the user's uuid and IM token. */
    private IMController loginAs(IMModule module, String user, String token, BlockingQueue<Integer> statuses, BlockingQueue<BaseMessage> received) {
        // this machine has no DNS for the address literal: Smack resolves hosts with the JVM
        SmackConfiguration.getVersion();
        DNSUtil.setDNSResolver(new DNSResolver(false) {
            @Override
            protected List<SRVRecord> lookupSRVRecords0(DnsName name, List<HostAddress> failed, ConnectionConfiguration.DnssecMode mode) {
                return null;
            }
        });
        IMConfig.enabled = false; // the test server offers no TLS
        IMClient client = new IMClient(RuntimeEnvironment.getApplication());
        client.setServerHosts(ProsodyServer.DOMAIN, ProsodyServer.CONFERENCE);
        client.setServerAddress("127.0.0.1", xmpp.port());
        IMController imc = OnconSDK.getController(IMController.class);
        imc.addIMSDKListener(new IMSDKListenerImpl() {
            @Override
            public void onLoinStatusChanged(int status, String reason) {
                statuses.add(status);
            }

            @Override
            public void onMsgReceive(SIXmppThreadInfo thread, BaseMessage message) {
                received.add(message);
            }
        });
        module.login(JavaOnlyMap.of("uuid", user, "token", token), new PromiseImpl(null, null));
        return imc;
    }

    private static XMPPTCPConnection peer(String user, String password) throws Exception {
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(ProsodyServer.DOMAIN).setHost("127.0.0.1").setPort(xmpp.port())
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(user, password).setResource("peer").build());
        c.connect().login();
        return c;
    }

    @Test
    public void loginThenSendAndReceiveText() throws Exception {
        BlockingQueue<Integer> statuses = new ArrayBlockingQueue<>(20);
        BlockingQueue<BaseMessage> received = new ArrayBlockingQueue<>(20);
        Application app = RuntimeEnvironment.getApplication();
        BackendServer backend = BackendServer.start(0);
        SDKOptions options = new SDKOptions();
        options.baseUrl = backend.url();
        OnconSDK.initSDKWithConfig(app, options);
        IMModule module = new IMModule(new ReactApplicationContext(app));
        IMController imc = loginAs(module, U1, "token1", statuses, received);
        Integer status;
        do {
            status = statuses.poll(20, TimeUnit.SECONDS);
        } while (status != null && status != IMSDKListener.IMSDK_Conn_Success);
        assertEquals(Integer.valueOf(IMSDKListener.IMSDK_Conn_Success), status);
        assertEquals(IMSDKListener.IMSDK_Conn_Success, imc.getConnStatus());

        XMPPTCPConnection u2 = peer(U2, "token2");
        BlockingQueue<Message> atPeer = new ArrayBlockingQueue<>(20);
        u2.addSyncStanzaListener(p -> atPeer.add((Message) p), s -> s instanceof Message && ((Message) s).getBody() != null);

        module.sendMessage(JavaOnlyMap.of("imType", MessageType.TEXT.toString(), "imReceiver", U2, "imMode", "chat",
                "imText", "你好 u2"), new PromiseImpl(null, null));
        Message got = atPeer.poll(20, TimeUnit.SECONDS);
        assertNotNull("u2 got no message", got);
        assertTrue(got.getFrom().toString().startsWith(U1 + "@localhost"));

        // u2 answers with the same kind of body; the app decodes it to a text message of thread u2
        Message reply = new Message(JidCreate.from(U1 + "@localhost"), Message.Type.chat);
        reply.setBody(got.getBody());
        reply.setStanzaId("reply-1");
        u2.sendStanza(reply);
        BaseMessage in = received.poll(20, TimeUnit.SECONDS);
        assertNotNull("u1 got no message", in);
        assertTrue(in instanceof TextMsg);
        assertEquals(U2, in.threadId);
        assertEquals("你好 u2", ((TextMsg) in).text);
        // the received message is kept and counted unread
        BlockingQueue<ReadableMap> unread = new ArrayBlockingQueue<>(1);
        module.getTotalUnReadCount(new PromiseImpl(a -> unread.add((ReadableMap) a[0]), null));
        assertEquals(1, unread.poll(5, TimeUnit.SECONDS).getInt("unread"));
        // the chat of u1 and u2 holds the sent and the received message
        BlockingQueue<ReadableMap> history = new ArrayBlockingQueue<>(1);
        module.queryMsg(JavaOnlyMap.of("uuid", U2), new PromiseImpl(a -> history.add((ReadableMap) a[0]), null));
        assertEquals(2, history.poll(5, TimeUnit.SECONDS).getArray("data").size());
        u2.disconnect();

        // L4: a group of u1 and u2 is made on the Oncon service and kept here
        BlockingQueue<ReadableMap> made = new ArrayBlockingQueue<>(1);
        module.createGroup(JavaOnlyMap.of("members", JavaOnlyArray.of(U1, U2)), new PromiseImpl(a -> made.add((ReadableMap) a[0]), null));
        ReadableMap group = made.poll(20, TimeUnit.SECONDS);
        assertEquals("0", group.getString("resultCode"));
        String groupId = group.getString("groupID");
        assertEquals(2, imc.getAllGroupMembers(groupId).size());
        assertNotNull(imc.getGroupInfo(groupId));

        // S6: the network goes away and comes back; the connection status follows
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        statuses.clear();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(IMSDKListener.IMSDK_Conn_Failed), statuses.poll(20, TimeUnit.SECONDS));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(IMSDKListener.IMSDK_Conn_Success), statuses.poll(20, TimeUnit.SECONDS));
        module.logout();
        backend.stop();
    }
}
