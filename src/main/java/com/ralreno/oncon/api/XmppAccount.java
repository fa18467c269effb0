/*
 * Holds one account's credentials and resource, plus a server host, backup host, port and
 * conference host kept in static fields shared by every instance. toJson and fromJson carry both
 * kinds, the strings passed through Encoding, under single-letter keys, so loading an account from
 * JSON also changes the shared server settings.
 */
package com.ralreno.oncon.api;

import android.text.TextUtils;

import com.ralreno.core.util.Encoding;

import org.json.JSONObject;

/**
 * Description:xmpp账号信息
 */
public class XmppAccount {
    public static final String VERSION = "1.0_20180328";

    private String username;
    private String password;
    public String resource = "";
    public String params;
    public boolean auth = false;
    public boolean hasResource = true;

    //  ip,端口，会议地址
    public static String serverHost = "im.example";

    /**
     * Static like the other hosts; IMClient.setServerAddress overwrites it together with
     * serverPort.
     */
    public static String backupHost = "im.example"; // 备用地址

    public static int serverPort = 5222;

    public static String conferenceHost = "conference.im.example";

    public XmppAccount() {
    }

    /**
     * resource stays "" here, so getLoginName returns the bare username until a resource is set.
     */
    public XmppAccount(String username, String password, boolean hasResource) {
        setCredentials(username, password);
        this.hasResource = hasResource;
    }

    /**
     * Leaves resource as it was; the three-argument form replaces it as well.
     */
    public void setCredentials(String username, String password) {

        this.username = username;
        this.password = password;

    }

    public void setCredentials(String username, String password, String resource) {
        this.username = username;
        this.password = password;
        this.resource = resource;
    }


    /**
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    public String getResource() {
        return resource;
    }

    /**
     * 登录名称username_resource
     */
    public String getLoginName() {
        // An empty or null resource gives just the username; otherwise the two are joined with an
        // underscore, e.g. "u1" and "r1" give "u1_r1". hasResource plays no part.
        if (TextUtils.isEmpty(resource)) {
            return username;
        }
        return username + "_" + resource;
    }

    public String toJson() {

        // Any failure yields an empty string instead of partial JSON.
        try {
            JSONObject object = new JSONObject();

            object.put("a", Encoding.encodingCanDecode(username));
            object.put("b", Encoding.encodingCanDecode(password));
            object.put("c", Encoding.encodingCanDecode(resource));
            object.put("d", Encoding.encodingCanDecode(serverHost));
            object.put("e", serverPort);
            object.put("f", Encoding.encodingCanDecode(conferenceHost));
            object.put("g", hasResource);
            object.put("h", Encoding.encodingCanDecode(backupHost));
            return object.toString();

        } catch (Exception e) {
        }
        return "";
    }

    public void fromJson(String obj) {
        try {
            JSONObject object = new JSONObject(obj);

            // Only keys present are applied, so missing ones keep their current values. A failure
            // part-way is swallowed, leaving fields read before it updated and the rest unchanged.
            if (object.has("a")) this.username = Encoding.decoding(object.getString("a"));
            if (object.has("b")) this.password = Encoding.decoding(object.getString("b"));
            if (object.has("c")) this.resource = Encoding.decoding(object.getString("c"));
            if (object.has("d")) XmppAccount.serverHost = Encoding.decoding(object.getString("d"));
            if (object.has("e")) XmppAccount.serverPort = object.getInt("e");
            if (object.has("f")) XmppAccount.conferenceHost = Encoding.decoding(object.getString("f"));
            if (object.has("g")) this.hasResource = object.getBoolean("g");
            if (object.has("h")) XmppAccount.backupHost = Encoding.decoding(object.getString("h"));

        } catch (Exception e) {
        }
    }

    public String toDebugString() {
        return "SIXmppAccout{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", resource='" + resource + '\'' +
                ", params='" + params + '\'' +
                ", auth=" + auth +
                ", hasRes=" + hasResource +
                '}';
    }
}
