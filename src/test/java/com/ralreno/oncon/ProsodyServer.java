package com.ralreno.oncon;

import android.content.Context;

import com.ralreno.oncon.api.IMClient;
import com.ralreno.oncon.api.core.im.core.IMConfig;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.util.DNSUtil;
import org.jivesoftware.smack.util.dns.DNSResolver;
import org.jivesoftware.smack.util.dns.HostAddress;
import org.jivesoftware.smack.util.dns.SRVRecord;
import org.minidns.dnsname.DnsName;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A real XMPP server for the IM core's tests and the start command: Debian's prosody (installed by
 * .ci/run) on a free loopback port, domain "localhost" with the group chat service
 * "conference.localhost", without TLS, data in a temporary folder. Accounts are made with prosodyctl.
 * As the IM core's own server does, it answers each chat message of a client with a server receipt
 * of the same id, and gives each group of the backend (groups) a chat room whose affiliations are
 * the group's members: what a member sends to it goes to every member, online or, kept, offline.
 */
public class ProsodyServer {

    public static final String DOMAIN = "localhost";
    public static final String CONFERENCE = "conference.localhost";

    private final File dir;
    private final File config;
    private final int port;
    private Process process;

    public ProsodyServer() throws Exception {
        dir = Files.createTempDirectory("prosody").toFile();
        new File(dir, "data").mkdirs();
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        config = new File(dir, "prosody.cfg.lua");
        String cfg = "pidfile = \"" + dir + "/prosody.pid\"\n"
                + "data_path = \"" + dir + "/data\"\n"
                + "run_as_root = true\n"
                + "interfaces = { \"127.0.0.1\" }\n"
                + "c2s_ports = { " + port + " }\n"
                + "s2s_ports = { }\nc2s_direct_tls_ports = { }\nlegacy_ssl_ports = { }\nhttp_ports = { }\nhttps_ports = { }\n"
                + "modules_enabled = { \"roster\"; \"saslauth\"; \"disco\"; \"ping\"; \"offline\" }\n"
                + "modules_disabled = { \"s2s\"; \"tls\"; \"http\"; \"posix\" }\n"
                + "c2s_require_encryption = false\nallow_unencrypted_plain_auth = true\n"
                + "authentication = \"internal_plain\"\n"
                + "log = { error = \"" + dir + "/prosody.err\" }\n"
                + "plugin_paths = { \"" + dir + "\" }\n"
                + "VirtualHost \"" + DOMAIN + "\"\n"
                + "modules_enabled = { \"oncon_rooms\" }\n"
                + "Component \"" + CONFERENCE + "\" \"muc\"\n"
                + "modules_enabled = { \"oncon_rooms\" }\n"
                + "oncon_backend_file = \"" + dir + "/backend\"\n";
        Files.write(config.toPath(), cfg.getBytes(StandardCharsets.UTF_8));
        try (java.io.InputStream in = ProsodyServer.class.getResourceAsStream("mod_oncon_rooms.lua")) {
            Files.write(new File(dir, "mod_oncon_rooms.lua").toPath(), in.readAllBytes());
        }
    }

    /** The backend whose groups (queryImGroupMemberList) the rooms follow; may change while the server runs. */
    public ProsodyServer groups(String backendUrl) throws Exception {
        Files.write(new File(dir, "backend").toPath(), backendUrl.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public int port() {
        return port;
    }

    /**
     * Points the IM core of the app at a server of this kind on 127.0.0.1 through the IM client's
     * own settings, without TLS.
     */
    public static void pointAt(Context app, int port) {
        // this machine has no DNS for the address literal: Smack resolves hosts with the JVM
        SmackConfiguration.getVersion();
        DNSUtil.setDNSResolver(new DNSResolver(false) {
            @Override
            protected List<SRVRecord> lookupSRVRecords0(DnsName name, List<HostAddress> failed, ConnectionConfiguration.DnssecMode mode) {
                return null;
            }
        });
        IMConfig.enabled = false;
        IMClient client = new IMClient(app);
        client.setServerHosts(DOMAIN, CONFERENCE);
        client.setServerAddress("127.0.0.1", port);
    }

    /** Makes the account user@localhost. */
    public ProsodyServer account(String user, String password) throws Exception {
        Process p = new ProcessBuilder("prosodyctl", "--config", config.getPath(), "register", user, DOMAIN, password)
                .redirectErrorStream(true).start();
        if (!p.waitFor(30, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IllegalStateException("prosodyctl register " + user + ": " + new String(readAll(p), StandardCharsets.UTF_8));
        }
        return this;
    }

    public ProsodyServer start() throws Exception {
        process = new ProcessBuilder("prosody", "--config", config.getPath(), "-F")
                .redirectErrorStream(true).redirectOutput(new File(dir, "prosody.log")).start();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return this;
            } catch (Exception notYet) {
                if (!process.isAlive()) break;
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("prosody did not start: " + new String(Files.readAllBytes(new File(dir, "prosody.log").toPath()), StandardCharsets.UTF_8));
    }

    public void stop() {
        if (process != null) process.destroy();
    }

    private static byte[] readAll(Process p) throws Exception {
        return p.getInputStream().readAllBytes();
    }
}
