/*
 * Manages one XMPP connection through Smack for instant messaging. It holds the current account,
 * builds a TCP connection for it with extension providers, stanza listeners, server ping and
 * automatic reconnection, then connects; once the connection listener reports that the socket is
 * up, it logs in. login() and startHeartBeat() both go through initConnection() and then
 * connect(). Smack's connected callback calls doLogin(), and the authenticated callback reports
 * success to the listener that login() saved. The status integer changes only through
 * notifyStatusChanged(), which broadcasts each real change to the LoginStatusListeners, and
 * logout() tears everything down and resets the status to -1.
 */
package com.ralreno.oncon.api.core.im.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralreno.core.network.MyHostnameVerifier;
import com.ralreno.core.network.MyTrustManager;
import com.ralreno.core.util.Constants;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.LoginStatusListener;
import com.ralreno.oncon.api.XmppAccount;
import com.ralreno.oncon.api.core.im.core.IMConfig;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.api.core.im.filter.ChatPacketFilter;
import com.ralreno.oncon.api.core.im.filter.From900PacketFilter;
import com.ralreno.oncon.api.core.im.filter.From901PacketFilter;
import com.ralreno.oncon.api.core.im.filter.GroupChatPacketFilter;
import com.ralreno.oncon.api.core.im.listener.ChatPacketListener;
import com.ralreno.oncon.api.core.im.listener.GroupChatPacketListener;
import com.ralreno.oncon.api.core.im.listener.GroupSubjectPacketListener;
import com.ralreno.oncon.api.core.im.listener.IMLoginListener;
import com.ralreno.oncon.api.core.im.listener.IMLoginoutListener;
import com.ralreno.oncon.api.core.im.listener.IMLogoutListener;
import com.ralreno.oncon.api.core.im.listener.ManageMsgDealListener;
import com.ralreno.oncon.api.core.im.listener.ReceiveIQPacketListener;
import com.ralreno.oncon.api.core.im.listener.SendIQPacketListener;
import com.ralreno.oncon.api.core.im.provider.ActiveProvider;
import com.ralreno.oncon.api.core.im.provider.ArrivedProvider;
import com.ralreno.oncon.api.core.im.provider.AtProvider;
import com.ralreno.oncon.api.core.im.provider.DelayInfoProvider;
import com.ralreno.oncon.api.core.im.provider.DeviceProvider;
import com.ralreno.oncon.api.core.im.provider.QuoteProvider;
import com.ralreno.oncon.api.util.IMDebugger;
import com.ralreno.oncon.net.NetworkStatusCheck;

import java.io.IOException;
import java.net.SocketException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;
import javax.security.auth.callback.CallbackHandler;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.android.AndroidSmackInitializer;
import org.jivesoftware.smack.debugger.SmackDebugger;
import org.jivesoftware.smack.debugger.SmackDebuggerFactory;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.MessageWithSubjectFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.sasl.SASLMechanism;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.ByteUtils;
import org.jivesoftware.smackx.muc.provider.MUCAdminProvider;
import org.jivesoftware.smackx.muc.provider.MUCOwnerProvider;
import org.jivesoftware.smackx.muc.provider.MUCUserProvider;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.ping.android.ServerPingWithAlarmManager;
import org.jivesoftware.smackx.ping.provider.PingProvider;
import org.jivesoftware.smackx.xdata.provider.DataFormProvider;
import org.jxmpp.jid.DomainBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * Used as a process-wide singleton through getInstance(). Preference access, network checks and
 * Smack's Android setup all read the context field inherited from BaseManager.
 */
public class ConnectionManager extends BaseManager {

    private static final String TAG = "ConnectionManager";

    /**
     * The field is volatile so the double-checked locking in getInstance() publishes a fully
     * constructed instance to other threads.
     */
    private static volatile ConnectionManager instance = null;
    private static final Object LOCK = new Object();

    private IMLoginListener loginListener;
    
    // 重要信息
    private XmppAccount accountInfo;
    /**
     * Starts at -1, which logout() also restores. The code sets 0 after authentication, 1 after a
     * failure and 2 while connecting or after a recognised connection abort. Apart from logout(),
     * only notifyStatusChanged() writes it, and that method uses compare-and-set so a repeated
     * value is never broadcast twice.
     */
    private AtomicInteger connectionStatus = new AtomicInteger(-1);
    /**
     * Written only through setConnectionErrorCode() and read only through its getter; nothing in
     * this class interprets it.
     */
    private int connectionErrorCode;
    /**
     * Blocks a second login() from starting another connect while one is running. login() sets it,
     * and connect() clears it in its finally block, as does each early exit in login().
     */
    private boolean loggingIn = false;

    /**
     * Replaced by initConnection() whenever the credentials or resource change, and set to null by
     * logout(). Most methods reach it without a null check, so they depend on initConnection()
     * having run first.
     */
    private XMPPTCPConnection connection = null;
    /**
     * Counts failed connection attempts. connect() uses it to cap retries and timeDelay() uses it
     * to choose the wait. It is reset to 0 on authentication and when login() finds the connection
     * already authenticated.
     */
    public AtomicInteger connTimes = new AtomicInteger(0);
    /**
     * Provider registration and AndroidSmackInitializer act on global Smack state, so this flag
     * limits them to the first initConnection() in the process, even though a new connection may
     * be built many times.
     */
    private AtomicBoolean providersRegistered = new AtomicBoolean(false);

    // listener
    private StanzaListener chatPacketListener,
            groupChatPacketListener, manageMsgDealListener, sendIQPacketListener,
            receiveIQPacketListener, manageMsgDealListener901, groupSubjectPacketListener;
    
    private PingFailedListener pingFailedListener;
    
    /**
     * Each filter pairs with the listener of the same role above; initConnection() registers them
     * together as listener/filter pairs.
     */
    private StanzaFilter chatPacketFilter,
            groupChatPacketFilter, from900PacketFilter, resultIQFilter,
            getIQFilter, from901PacketFilter, groupSubjectFilter;

    /**
     * Lazily creates the singleton with double-checked locking on LOCK, so concurrent first calls
     * still produce a single instance.
     */
    public static ConnectionManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ConnectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reports whether getInstance() has ever run, without creating the instance as a side effect.
     */
    public static boolean hasInit() {
        return instance != null;
    }

    private XmppAccount getAccount() {
        return accountInfo;
    }

    public XMPPConnection getConnection() {
        return connection;
    }

    public int getConnectionErrorCode() {
        return connectionErrorCode;
    }

    public int getConnectionStatus() {
        return connectionStatus.get();
    }

    /**
     * Returns the account's login name, or "" when there is no account or the name is empty, so
     * callers never receive null.
     */
    public String getIMNameInGroup() {
        String returnStr = "";

        XmppAccount account = getAccount();
        if (account != null) {
            if (!TextUtils.isEmpty(account.getLoginName())) {
                returnStr = account.getLoginName();
            }
        }
        return returnStr;
    }

    /**
     * Same pattern as getIMNameInGroup(): "" stands for a missing account or a missing resource.
     * initConnection() compares this value against the existing connection's resource.
     */
    public String getResouce() {
        String returnStr = "";

        XmppAccount account = getAccount();
        if (account != null) {
            if (!TextUtils.isEmpty(account.getResource())) {
                returnStr = account.getResource();
            }
        }
        return returnStr;
    }

    public String getUsername() {
        String returnStr = "";

        XmppAccount account = getAccount();
        if (account != null) {
            if (!TextUtils.isEmpty(account.getUsername())) {
                returnStr = account.getUsername();
            }
        }
        return returnStr;
    }

    /**
     * Reads a boolean flag from the "oncon_im" private preferences under the key
     * Constants.DEFAULT_NATIONAL_CODE_Plus, defaulting to false. setConflict() writes the same
     * key.
     */
    public boolean isConflict() {
        SharedPreferences sp = context.getSharedPreferences(
                "oncon_im", Context.MODE_PRIVATE);
        return sp.getBoolean(Constants.DEFAULT_NATIONAL_CODE_Plus, false);
    }

    /**
     * Requires both a live socket and a completed login. A socket that is connected but not yet
     * authenticated counts as not connected, which login() and sendPacket() rely on.
     */
    public boolean isConnected() {
        if (connection != null) {
            return connection.isConnected() && connection.isAuthenticated();
        }
        return false;
    }

    /**
     * Each call builds a new NetworkStatusCheck, so the answer reflects the network state at the
     * moment of the call.
     */
    public boolean isMobileOn() {
        NetworkStatusCheck manager = new NetworkStatusCheck(context);
        return manager.checkMobileNetStatus();
    }

    public boolean isPhoneIdle() {
        NetworkStatusCheck manager = new NetworkStatusCheck(context);
        return manager.isPhoneIdle();
    }

    public boolean isWifiOn() {
        NetworkStatusCheck manager = new NetworkStatusCheck(context);
        return manager.checkWifiNetStatus();
    }

    /**
     * Validates the account, returns early when a login is already running or the connection is
     * already authenticated, and otherwise builds the connection and connects. Success arrives
     * later through the authenticated callback, not from this method's return.
     */
    public void login(final XmppAccount account, final IMLoginListener listener) {
        // Saved before any check so the connection listener's authenticated callback can later
        // report to this caller through getLoginListener().
        loginListener = listener;
        
        // backupHost is the TCP host the connection dials. Without it, no connection can be
        // configured, so the method fails with status 1 and HOST_MISSINFO before touching the
        // account.
        if (TextUtils.isEmpty(XmppAccount.backupHost)) {
            notifyStatusChanged(1);
            loggingIn = false;
            notifyLoginError(listener, IMLoginoutListener.ERRORCODE.HOST_MISSINFO);
            return;
        }

        // Stored before the loggingIn check, so a call that returns early because a login is in
        // progress still records the newest account.
        setAccount(account);

        // Because loginListener was replaced above, an attempt already in flight reports its
        // authenticated callback to this newer caller. If the connection is not yet authenticated,
        // this call returns without any callback of its own.
        if (loggingIn) {
            if (isConnected()) {
                notifyLoginSuccess(listener);
            }
            return;
        }

        loggingIn = true;

        // loggingIn was set just before, so every failure exit from here on must clear it again or
        // later login() calls would be ignored.
        if (account == null) {
            notifyStatusChanged(1);
            loggingIn = false;
            notifyLoginError(listener, IMLoginoutListener.ERRORCODE.ACCOUNT_MISSINFO);
            return;
        }

        if (TextUtils.isEmpty(account.getUsername()) || TextUtils.isEmpty(account.getPassword())) {
            notifyStatusChanged(1);
            loggingIn = false;
            notifyLoginError(listener, IMLoginoutListener.ERRORCODE.ACCOUNT_MISSINFO);
            return;
        }

        // Already authenticated, so no new connection is needed. Status becomes 0, the retry
        // counter is reset and success is reported at once.
        if (isConnected()) {
            notifyStatusChanged(0);
            setConnTimes(0);
            notifyLoginSuccess(listener);
            loggingIn = false;
            return;
        }

        // initConnection() keeps the existing connection when username, password and resource
        // match. connect() then blocks the calling thread, including any retry sleeps.
        initConnection();
        connect();
    }

    /**
     * Detaches every listener, stops ping and reconnection, and closes the connection. It reports
     * success or ERROR to the given listener and finally sets the status to -1, optionally
     * forgetting the account.
     */
    public void logout(boolean clearAccount, IMLogoutListener listener) {
        try {
        	if (connection != null) {
        		// Automatic reconnection is turned off first so that the disconnect below does not
        		// make Smack reconnect on its own.
        		setReconnectEnabled(false);
                
        		try {
	        		// Undoes the ServerPingWithAlarmManager.onCreate() made in initConnection().
	        		// Any failure is only logged so the rest of the teardown still runs.
	        		ServerPingWithAlarmManager.onDestroy();
	        	} catch (Throwable ex) {Log.e(ex);}
        		
        		if (pingFailedListener != null) {
        			PingManager.getInstanceFor(connection)
            				.unregisterPingFailedListener(pingFailedListener);
        		}
        		
                if (sendIQPacketListener != null) {
                	connection.removeAsyncStanzaListener(sendIQPacketListener);
                }
                
                if (receiveIQPacketListener != null) {
                	connection.removeAsyncStanzaListener(receiveIQPacketListener);
                }
                
                // The removal must match how initConnection() added each listener: chat and group
                // chat were added as sync listeners, and all others as async. stop() is then
                // called on each listener that has one.
                if (chatPacketListener != null) {
                	connection.removeSyncStanzaListener(chatPacketListener);
                	((ChatPacketListener) chatPacketListener).stop();
                }
                
                if (groupChatPacketListener != null) {
                	connection.removeSyncStanzaListener(groupChatPacketListener);
                    ((GroupChatPacketListener) groupChatPacketListener).stop();
                }
                
                if (manageMsgDealListener != null) {
                	connection.removeAsyncStanzaListener(manageMsgDealListener);
                	((ManageMsgDealListener) manageMsgDealListener).stop();
                }
                
                if (manageMsgDealListener901 != null) {
                	connection.removeAsyncStanzaListener(manageMsgDealListener901);
                	((ManageMsgDealListener) manageMsgDealListener901).stop();
                }
                
                if (groupSubjectPacketListener != null) {
                	connection.removeAsyncStanzaListener(groupSubjectPacketListener);
                	((GroupSubjectPacketListener) groupSubjectPacketListener).stop();
                }
                
                // A graceful disconnect is tried only when a network is available.
                // instantShutdown() below always runs afterwards to close the connection without
                // waiting on the server.
                if (connection.isConnected()) {
                    synchronized (connection) {
                        if (NetworkStatusCheck.isNetworkConnected(context)) {
                            connection.disconnect();
                        }
                    }
                }
                connection.instantShutdown();
            }
			// Reached only when the teardown above did not throw. If it throws, the connection
			// stays as it was and the listener gets ERROR instead of success.
			connection = null;
            // Reports success through notifyLoginSuccess(), which also clears the IM cache data.
            notifyLoginSuccess(listener);
        } catch (Exception e) {
            Log.e(e);
            notifyLoginError(listener, IMLoginoutListener.ERRORCODE.ERROR);
        } finally {
            try {
                Log.d(TAG + ".logout " + clearAccount);
                
                // With the account cleared, a later wakeupHeartBeat() finds no account and returns
                // at its first check, so no reconnect happens until login() or startHeartBeat()
                // supplies one.
                if (clearAccount) {
                    IMDataManager.getInstance().clearSendingMsg();
                    setAccount(null);
                }
            } catch (Throwable ex) {
				Log.e(ex);
			}
        }

        // The status is set directly instead of through notifyStatusChanged(), and -1 is then
        // broadcast unconditionally. Listeners therefore hear -1 even when the status was already
        // -1.
        connectionStatus.set(-1);
        notifyLoginStatus(-1);        
    }

    /**
     * Convenience form that passes an empty message.
     */
    public synchronized void notifyStatusChanged(int newStatus) {
        notifyStatusChanged(newStatus, "");
    }

	public void reLogin() {
        // no-op
    }

    /**
     * The stanza is dropped without notice when not authenticated. If sending fails with
     * NotConnectedException, the heartbeat is woken to rebuild or reconnect the connection.
     */
    public void sendPacket(Stanza packet) {
        if (isConnected()) {
            try {
                connection.sendStanza(packet);
            } catch (SmackException.NotConnectedException e) {
                Log.e(e);
                wakeupHeartBeat();
            } catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
    }

    /**
     * commit() writes synchronously, so isConflict() sees the new value as soon as this returns.
     */
    public void setConflict(boolean b) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "oncon_im", Context.MODE_PRIVATE).edit();
        editor.putBoolean(Constants.DEFAULT_NATIONAL_CODE_Plus, b);
        editor.commit();
    }

    public void setConnectionErrorCode(int errorCode) {
        connectionErrorCode = errorCode;
    }

    /**
     * Does nothing before the first connection exists. Any error from ReconnectionManager is
     * logged and swallowed so teardown paths can call this freely.
     */
    public void setReconnectEnabled(boolean toEnable) {
        if (connection == null) return;
        
        try {
            if (toEnable) {
                ReconnectionManager.getInstanceFor(connection).enableAutomaticReconnection();
            } else {
                ReconnectionManager.getInstanceFor(connection).disableAutomaticReconnection();
            }
        } catch (Throwable e) {
        	Log.e(e);
		}
    }

    /**
     * Keeps the connection alive for the given account. When the connection is authenticated it
     * asks PingManager to ping if needed; otherwise it starts connect() on a new thread.
     */
    public void startHeartBeat(final XmppAccount account) {
        // 1. check params
        if (account == null || TextUtils.isEmpty(XmppAccount.backupHost) ||
                TextUtils.isEmpty(account.getUsername()) || TextUtils.isEmpty(account.getPassword())) {
            return;
        }

        // 2. need to change account?
        XmppAccount originalAccount = getAccount();
        // Rebuilds only when there is no stored account, no connection, or the username or
        // password differs. For example, the same username with a new password stores the new
        // account and builds a new connection. A changed resource is not checked here, but
        // initConnection() compares it whenever it does run.
        if (originalAccount == null || !account.getUsername().equals(getUsername()) ||
                !account.getPassword().equals(getPassword()) || connection == null) {
            setAccount(account);
            initConnection();
        }

        // 3. check network connection
        if (!NetworkStatusCheck.isNetworkConnected(context)) {
            return;
        }

        // 4. check xmpp connection; ping server
        if (connection.isConnected() && connection.isAuthenticated()) {
            // The status is refreshed to 0, and the ping runs off the calling thread because
            // pingServerIfNecessary() can block on a network round trip.
            notifyStatusChanged(0);
            new Thread() {
                public void run() {
                    try {
                        PingManager.getInstanceFor(getXmppConnection(ConnectionManager.this))
                        .pingServerIfNecessary();
                    } catch (Exception ex) {
                        Log.e(ex);
                    }
                }
            }.start();
        } else {
            // connect() and its retry sleeps run on this new thread. loggingIn is not set on this
            // path, but connect() clears it when it finishes.
            new Thread() {
                public void run() {
                    connectFor(ConnectionManager.this);
                }
            }.start();
        }
    }

    /**
     * The delay grows with the failure count. With connTimes 0–3 it returns 5000 ms, 4–5 gives
     * 10000, 6–10 gives 60000, and above 10 gives 300000. connect() only sleeps while the
     * incremented count is at most 5, so it uses 5000 for counts 1–3 and 10000 for counts 4–5.
     */
    public int timeDelay() {
        if (connTimes.get() > 10) {
            return 60000 * 5;
        } else if (connTimes.get() > 5) {
            return 60000;
        } else if (connTimes.get() > 3) {
            return 10000;
        }
        return 5000;
    }

    /**
     * Reuses the stored account. When that account is null, startHeartBeat() returns at its
     * parameter check and nothing happens.
     */
    public void wakeupHeartBeat() {
        startHeartBeat(getAccount());
    }

    /**
     * Synchronized so that concurrent login() and startHeartBeat() calls cannot build two
     * connections at once. It returns early on missing credentials or when the existing connection
     * already matches.
     */
    private synchronized void initConnection() {
        String username = getUsername();
        String password = getPassword();
        String resouce = getResouce();

        // 1.check param
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }

        // 2.origin connection is avaibable
        if (connection != null && connection.getConfiguration().getUsername().equals(username) &&
                connection.getConfiguration().getPassword().equals(password) &&
                connection.getConfiguration().getResource().equals(resouce)) {
            return;
        }

        // register providers only once
        if (providersRegistered.compareAndSet(false, true)) {
            ProviderManager.addIQProvider("ping", "urn:xmpp:ping", new PingProvider());
            ProviderManager.addExtensionProvider("x", "jabber:x:data", new DataFormProvider());
            ProviderManager.addExtensionProvider("x", "http://jabber.org/protocol/muc#user", new MUCUserProvider());
            ProviderManager.addIQProvider("query", "http://jabber.org/protocol/muc#admin", new MUCAdminProvider());
            ProviderManager.addIQProvider("query", "http://jabber.org/protocol/muc#owner", new MUCOwnerProvider());
            ProviderManager.addExtensionProvider("delay", "urn:xmpp:delay", new DelayInfoProvider());
            ProviderManager.addExtensionProvider("x", "jabber:x:oncon_devicetype", new DeviceProvider());
            ProviderManager.addExtensionProvider("x", "jabber:x:oncon_active", new ActiveProvider());
            ProviderManager.addExtensionProvider("x", "jabber:x:oncon_arrived", new ArrivedProvider());
            ProviderManager.addExtensionProvider("x", "jabber:x:oncon_at", new AtProvider());
            ProviderManager.addExtensionProvider("x", "jabber:x:oncon_quote", new QuoteProvider());
            AndroidSmackInitializer.initialize(context);
        }
        // Prepares Smack's alarm-driven ping. The matching
        // ServerPingWithAlarmManager.getInstanceFor() call at the end attaches it to the new
        // connection.
        ServerPingWithAlarmManager.onCreate(context);
        // Global Smack setting: synchronous requests on any connection wait up to 15000 ms for a
        // reply.
        SmackConfiguration.setDefaultReplyTimeout(15000);

        // 3.create connection
        XMPPTCPConnectionConfiguration connConfig = null;
        try {
            // The XMPP service domain comes from serverHost, while the TCP connection below goes
            // to backupHost, so the two may name different hosts.
            final DomainBareJid xmppServiceDomain = JidCreate.domainBareFrom(XmppAccount.serverHost);
            // When IMConfig.enabled is set, TLS is required using a TLSv1.2 context with the
            // custom trust manager and hostname verifier. Otherwise TLS is used only if the server
            // offers it, with Smack's default checks.
            if (IMConfig.enabled) {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null,
                        new TrustManager[] { new MyTrustManager() },
                        new SecureRandom());
                
                XMPPTCPConnectionConfiguration.Builder rmtConfBuilder = XMPPTCPConnectionConfiguration.builder()
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setCustomSSLContext(sc)
                .setHostnameVerifier(new MyHostnameVerifier())
                .setSendPresence(true)
                .setServiceName(xmppServiceDomain)
                .setHost(XmppAccount.backupHost)
                .setPort(XmppAccount.serverPort)
                .setUsernameAndPassword(username, password)
                .setResource(resouce);
                // The debugger that logs stanzas through IMDebugger is attached only when the log
                // level is 3 or lower.
                if (Log.LOG_LEVEL <= 3) {
                	rmtConfBuilder.enableDefaultDebugger();
                	rmtConfBuilder.setDebuggerFactory(new SmackDebuggerFactory() {
					@Override
					public SmackDebugger create(XMPPConnection connection) throws IllegalArgumentException {
						return new IMDebugger(connection);
					}
                	});
                }
                connConfig = rmtConfBuilder.build();
            } else {
            	XMPPTCPConnectionConfiguration.Builder rmtConfBuilder = XMPPTCPConnectionConfiguration.builder()
                .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible)
                .setSendPresence(true)
                .setServiceName(xmppServiceDomain)
                .setHost(XmppAccount.backupHost)
                .setPort(XmppAccount.serverPort)
                .setUsernameAndPassword(username, password)
                .setResource(resouce);
            	if (Log.LOG_LEVEL <= 3) {
                    rmtConfBuilder.enableDefaultDebugger();
                    rmtConfBuilder.setDebuggerFactory(new SmackDebuggerFactory() {
					@Override
					public SmackDebugger create(XMPPConnection connection) throws IllegalArgumentException {
						return new IMDebugger(connection);
					}
                	});
                }
                connConfig = rmtConfBuilder.build();
            }
        } catch (KeyManagementException e) {
			// Configuration errors are rethrown unchecked, so they propagate out of login() or
			// startHeartBeat() to the caller instead of becoming a status change.
			throw new IllegalStateException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (XmppStringprepException e) {
			throw new IllegalStateException(e);
		}
        // Before replacing the old connection, reconnection is disabled so instantShutdown() does
        // not trigger a reconnect, and its ping-failure listener is removed.
        if (connection != null) {
            setReconnectEnabled(false);
            if (pingFailedListener != null) {
                PingManager.getInstanceFor(connection)
                        .unregisterPingFailedListener(pingFailedListener);
            }
            connection.instantShutdown();
        }
        connection = new XMPPTCPConnection(connConfig);

        try {
        	// Listener and filter objects are created fresh for the new connection, and the fields
        	// now point to these new instances.
        	initListenersAndFilters();
        } catch (XmppStringprepException e) {
			throw new IllegalStateException(e);
		}
        
        // 创建listener
        connection.addAsyncStanzaListener(sendIQPacketListener, resultIQFilter);
        connection.addAsyncStanzaListener(receiveIQPacketListener, getIQFilter);

        connection.addSyncStanzaListener(chatPacketListener, chatPacketFilter);
        
        connection.addSyncStanzaListener(groupChatPacketListener,
                groupChatPacketFilter);

        connection.addAsyncStanzaListener(manageMsgDealListener, from900PacketFilter);
        connection.addAsyncStanzaListener(manageMsgDealListener901, from901PacketFilter);
        
        connection.addAsyncStanzaListener(groupSubjectPacketListener, groupSubjectFilter);

        Presence presence = new Presence(Presence.Type.available);
        presence.setMode(Presence.Mode.available);

        // The default interval applies to PingManagers created later. The setPingInterval() call
        // below sets 300 seconds on this connection explicitly.
        PingManager.setDefaultPingInterval(300);  
        
        // ping failed listener
        pingFailedListener = new PingFailedListener() {
			@Override
			public void pingFailed() {
				Log.e("ConnectionManager.pingFailed");
				reLogin();
			}
        };
        PingManager.getInstanceFor(connection)
        .setPingInterval(300);
        PingManager.getInstanceFor(connection)
        .registerPingFailedListener(pingFailedListener);
        // Every new connection starts with automatic reconnection on. The connected callback below
        // then logs in again after each reconnect.
        ReconnectionManager.getInstanceFor(connection).enableAutomaticReconnection();
        // The roster is not fetched during login.
        Roster.getInstanceFor(connection).setRosterLoadedAtLogin(false);
        // Register SASL Mechanism
        SASLAuthentication.registerSASLMechanism(new SASLMechanism() {

            @Override
            public byte[] getAuthenticationText() throws SmackException {
                // Builds the PLAIN initial response: an empty authorization id, a NUL, the
                // authentication id, another NUL, then the password. For id "u1" and password "p1"
                // the bytes spell "\0u1\0p1". authenticationId and password here are the
                // mechanism's own inherited fields, set by Smack during authentication.
                return ByteUtils.concact(toBytes('\0' + authenticationId),
                        toBytes('\0' + password));
            }

            @Override
            public void authenticateInternal(CallbackHandler handler) throws SmackException {
            }

            @Override
            public void checkIfSuccessfulOrThrow() throws SmackException {
            }

            @Override
            public String getName() {
                return "PLAIN";
            }

            @Override
            public int getPriority() {
                return 410;
            }

            @Override
            public SASLMechanism newInstance() {
                return this;
            }
        });
        connection.addConnectionListener(new ConnectionListener() {

            @Override
            public void authenticated(XMPPConnection connection, boolean resumed) {
                // Success for both fresh and resumed logins. Status becomes 0, the retry count
                // returns to 0, and the listener saved by login() is notified through the static
                // helpers.
                Log.i("xmppconnection authenticated");
                notifyStatusChanged(0);
                setConnTimesFor(ConnectionManager.this, 0);
                ConnectionManager manager = ConnectionManager.this;
                notifyLoginSuccessFor(manager, getLoginListener(manager));
            }

            @Override
            public void connected(XMPPConnection connection) {
                try {
                    Log.i("xmppconnection connected");
                    // Fires after every successful socket connect, including Smack's automatic
                    // reconnects, so login always follows the connect. Errors are only logged
                    // because this is a callback thread.
                    loginConnection(ConnectionManager.this);
                } catch (Throwable ex) {
                    Log.e(ex.getMessage());
                }
            }

            @Override
            public void connectionClosed() {
                Log.i("xmppconnection connectionClosed");
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                //如果是网络异常断开,需要更新界面
                if (e instanceof SmackException
                        && (!TextUtils.isEmpty(e.getMessage()))
                        && (e.getMessage().indexOf("Parser got END_DOCUMENT event. This could happen e.g. if the server closed the connection without sending a closing stream element") > -1)) {
                    notifyStatusChanged(2);
                    try {
                        wakeupHeartBeat();
                    } catch (Throwable ex) {
                        Log.e(ex);
                    }
                } else if ((e instanceof SSLException)
                        && (!TextUtils.isEmpty(e.getMessage()))
                        && (e.getMessage()
                            .indexOf("I/O error during system call, Software caused connection abort") > -1)) {
                    notifyStatusChanged(2);
                    try {
                        wakeupHeartBeat();
                    } catch (Throwable ex) {
                        Log.e(ex);
                    }
                } else if ((e instanceof SocketException)
                        && (!TextUtils.isEmpty(e.getMessage()) && (e.getMessage().indexOf("Software caused connection abort") > -1))) {
                    notifyStatusChanged(2);
                    try {
                        wakeupHeartBeat();
                    } catch (Throwable ex) {
                        Log.e(ex);
                    }
                } else {
                    Log.e("xmppconnection connectionClosedOnError",
                            e);
                    // Guards a null exception so the status message becomes "" instead of failing
                    // on getMessage().
                    notifyStatusChanged(1, e == null ? "" : e.getMessage());
                }
            }
        });
        // Attaches the alarm-driven server ping prepared by ServerPingWithAlarmManager.onCreate()
        // to the new connection.
        ServerPingWithAlarmManager.getInstanceFor(connection);
    }

    /**
     * Opens the socket and lets the connected callback perform login. It retries on
     * ConnectionException with growing delays and maps every other failure to status 1.
     */
    private void connect() {
        try {
            // Status 2 is broadcast before the blocking connect so listeners can show progress.
            notifyStatusChanged(2);
            TextUtils.isEmpty(accountInfo.params);
            connection.connect();
        } catch (SmackException.AlreadyConnectedException e) {
            // When the socket is already open, no connected callback will fire, so login is
            // started directly.
            doLogin();
        } catch (SmackException.AlreadyLoggedInException e) {
            notifyStatusChanged(0);
        }  catch (SmackException.NoResponseException e) {
            notifyStatusChanged(1, e.getMessage());
            Log.e("login:" + e.getMessage(), e);
        } catch (SmackException.ConnectionException e) {
            notifyStatusChanged(1, e.getMessage());
            Log.e("login:" + e.getMessage(), e);
            // Only ConnectionException retries. For example, with connTimes at 0 the first failure
            // makes it 1 and sleeps 5000 ms; the fourth failure sleeps 10000 ms; the sixth makes
            // it 6 and stops with status 1. Each retry is a recursive call, so its finally block
            // also runs.
            int connTimes = ConnectionManager.this.connTimes
                    .incrementAndGet();
            if (connTimes <= 5) {
                try {
                    Thread.sleep(timeDelay());
                } catch (InterruptedException ex) {
                    Log.e(ex);
                    // The interrupt flag is restored and the remaining retries are abandoned.
                    Thread.currentThread().interrupt();
                    return;
                }
                Log.d("ConnectionManager.mConnectionConnect.reconnect:connTimes:"
                        + ConnectionManager.this.connTimes.get());
                connect();
            }
        } catch (XMPPException e) {
            notifyStatusChanged(1, e.getMessage());
            Log.e("login:" + e.getMessage(), e);
        } catch (SmackException e) {
            notifyStatusChanged(1, e.getMessage());
            Log.e("login:" + e.getMessage(), e);
        } catch (IOException e) {
            notifyStatusChanged(1, e.getMessage());
            Log.e("login:" + e.getMessage(), e);
        } catch (InterruptedException e) {
            // An interrupted connect is logged but the status is left unchanged, typically at 2.
            Log.e("login:" + e.getMessage(), e);
        } catch (Exception e) {
            notifyStatusChanged(1, e.getMessage());
            Log.e(e);
        } finally {
            // Cleared when connect returns, even though login may still finish later in the
            // connected and authenticated callbacks.
            loggingIn = false;
        }
    }

    private void setConnTimes(int times) {
        Log.d("ConnectionManager.setConnTimes:connTimes:" + connTimes.get() + ";new:" + times);
        connTimes.set(times);
    }

    private void setAccount(XmppAccount account) {
        accountInfo = account;
    }

    /**
     * Clears cached IM data on failure, just as on success, then passes an empty message to the
     * listener.
     */
    private void notifyLoginError(IMLoginoutListener listener, IMLoginoutListener.ERRORCODE errorcode) {
        IMDataManager.getInstance().clearCacheData();
        if (listener != null) {
            listener.onError(errorcode, "");
        }
    }

    private void notifyLoginSuccess(IMLoginoutListener listener) {
        // 清理缓存数据
        IMDataManager.getInstance().clearCacheData();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * Each case moves the status to newStatus only from one of the other three values, then
     * broadcasts it. For example, with status 2, notify(2) matches no compare-and-set and
     * broadcasts nothing, while notify(0) succeeds on 2→0 and broadcasts 0. Values outside -1..2
     * are ignored. Being synchronized keeps the compare-and-set and the broadcast together.
     */
    public synchronized void notifyStatusChanged(int newStatus, String msg) {
        switch (newStatus) {
            case -1:
                if (connectionStatus.compareAndSet(0, newStatus)
                        || connectionStatus.compareAndSet(1, newStatus)
                        || connectionStatus.compareAndSet(2, newStatus)) {
                    notifyLoginStatus(newStatus);
                }
                break;
            case 0:
                if (connectionStatus.compareAndSet(2, newStatus)
                        || connectionStatus.compareAndSet(1, newStatus)
                        || connectionStatus.compareAndSet(-1, newStatus)) {
                    notifyLoginStatus(newStatus);
                }
                break;
            case 1:
                if (connectionStatus.compareAndSet(0, newStatus)
                        || connectionStatus.compareAndSet(2, newStatus)
                        || connectionStatus.compareAndSet(-1, newStatus)) {
                    notifyLoginStatus(newStatus);
                }
                break;
            case 2:
                if (connectionStatus.compareAndSet(0, newStatus)
                        || connectionStatus.compareAndSet(1, newStatus)
                        || connectionStatus.compareAndSet(-1, newStatus)) {
                    notifyLoginStatus(newStatus);
                }
                break;
        }
    }

    private String getPassword() {
        String returnStr = "";

        XmppAccount account = getAccount();
        if (account != null) {
            if (!TextUtils.isEmpty(account.getPassword())) {
                returnStr = account.getPassword();
            }
        }
        return returnStr;
    }

    private void notifyLoginStatus(int connectionStatus) {
        dispatchLoginStatus(connectionStatus, "");
    }

    /**
     * Iterates over a copy, so listeners that register or unregister during a callback do not
     * disturb the loop. A failing listener is logged and the rest are still called.
     */
    private void dispatchLoginStatus(int connectionStatus, String message) {
        ArrayList<LoginStatusListener> listenerList = ListenerManager.getInstance().getReceiptListeners();
        if (listenerList == null) {
            return;
        }
        try {
            ArrayList<LoginStatusListener> listeners = new ArrayList<>(listenerList);
            Iterator<LoginStatusListener> itr = listeners.iterator();
            LoginStatusListener listener;
            while (itr.hasNext()) {
                listener = itr.next();
                if (listener != null) {
                    try {
                        listener.loginStatusChanged(connectionStatus, message);
                    } catch (Exception e) {
                        Log.e(e);
                    }
                }
            }
        } catch (Exception e) {
            // ignored
        }
    }
    
    /**
     * Both 900 and 901 traffic use ManageMsgDealListener, but as two separate instances. The
     * subject filter matches only groupchat messages that carry a subject.
     */
    private void initListenersAndFilters() throws XmppStringprepException {
    	chatPacketFilter = new ChatPacketFilter();
        chatPacketListener = new ChatPacketListener();
        
        groupChatPacketFilter = new GroupChatPacketFilter();
        groupChatPacketListener = new GroupChatPacketListener();
        
        from900PacketFilter = new From900PacketFilter();
        manageMsgDealListener = new ManageMsgDealListener();
        
        from901PacketFilter = new From901PacketFilter();
        manageMsgDealListener901 = new ManageMsgDealListener();
        
        resultIQFilter = IQTypeFilter.RESULT;
        sendIQPacketListener = new SendIQPacketListener();
        
        getIQFilter = IQTypeFilter.GET;
        receiveIQPacketListener = new ReceiveIQPacketListener();

        groupSubjectFilter = new AndFilter(MessageTypeFilter.GROUPCHAT,
                MessageWithSubjectFilter.INSTANCE);
        groupSubjectPacketListener = new GroupSubjectPacketListener();
    }
    
    /**
     * Static pass-throughs let the anonymous listener and thread classes above call the private
     * connect, login and notification methods on a given manager.
     */
    public static void loginConnection(ConnectionManager localConnManager) {
        localConnManager.doLogin();
    }
    
    public static XMPPTCPConnection getXmppConnection(ConnectionManager localConnManager) {
    	return localConnManager.connection;
    }
    
    /**
     * Success is not reported here; it comes through the authenticated callback. An already
     * logged-in connection sets status 0, and any other failure sets status 1 with the error's
     * message.
     */
    private void doLogin() {
        try {
            connection.login();
        } catch (SmackException.AlreadyLoggedInException e) {
            notifyStatusChanged(0);
        } catch (XMPPException e1) {
            notifyStatusChanged(1, e1.getMessage());
            Log.e(e1);
        } catch (SmackException e1) {
            notifyStatusChanged(1, e1.getMessage());
            Log.e(e1);
        } catch (IOException e1) {
            notifyStatusChanged(1, e1.getMessage());
            Log.e(e1);
        } catch (Exception e1) {
            notifyStatusChanged(1, e1.getMessage());
            Log.e(e1);
        }
    }
    
    public static void connectFor(ConnectionManager localConnManager) {
    	localConnManager.connect();
    }
    
    public static IMLoginListener getLoginListener(ConnectionManager localConnManager) {
    	return localConnManager.loginListener;
    }
    
    public static void setConnTimesFor(ConnectionManager localConnManager, int connTimes) {
    	localConnManager.setConnTimes(connTimes);
    }
    
    public static void notifyLoginSuccessFor(ConnectionManager localConnManager, IMLoginoutListener loginListener) {
    	localConnManager.notifyLoginSuccess(loginListener);
    }
}
