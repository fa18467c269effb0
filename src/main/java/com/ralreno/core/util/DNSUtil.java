/*
 * Answers whether a host resolves to at least one address, caching each host's answer, failures
 * too, until changeNet empties the cache.
 */
package com.ralreno.core.util;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/** Checks that a host name resolves; answers are kept until the network changes. */
public class DNSUtil {

    private static final Map<String, Boolean> resolved = new HashMap<>();

    public static synchronized boolean testDNS(String host) {
        Boolean ok = resolved.get(host);
        if (ok == null) {
            try {
                ok = InetAddress.getAllByName(host).length > 0;
            } catch (Exception e) {
                // Any lookup error, an unknown host included, counts as not resolving and is
                // cached as such.
                ok = false;
            }
            resolved.put(host, ok);
        }
        return ok;
    }

    public static synchronized void changeNet() {
        resolved.clear();
    }
}
