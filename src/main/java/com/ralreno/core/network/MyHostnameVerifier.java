/*
 * Accepts a TLS hostname only if it matches an entry in the shared static list, comparing
 * case-insensitively; an empty hostname or an empty list means rejection.
 */
package com.ralreno.core.network;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {

    public static List<String> VERIFY_HOSTS = new ArrayList<String>();//存放信任的域名

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (TextUtils.isEmpty(hostname))
            return false;
        boolean result = false;
        String host = hostname.toLowerCase(Locale.US);
        for (int index = 0; index < VERIFY_HOSTS.size(); index++) {
            if (matchesHost(host, VERIFY_HOSTS.get(index))) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * An entry "example.com" matches "example.com" and "api.example.com" but not "badexample.com".
     * An entry ".example.com" matches every subdomain and the bare domain.
     */
    private static boolean matchesHost(String host, String verifyHost) {
        if (TextUtils.isEmpty(verifyHost))
            return false;
        String domain = verifyHost.toLowerCase(Locale.US);
        if (domain.startsWith(".")) {
            return host.endsWith(domain) || host.equals(domain.substring(1));
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
