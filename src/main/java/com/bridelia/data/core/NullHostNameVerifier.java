/*
 * Checks a host name against an SSL session by delegating each call to HttpsURLConnection's
 * default hostname verifier and returning its answer.
 */
package com.bridelia.data.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class NullHostNameVerifier implements HostnameVerifier
{
    @Override
    public boolean verify( String s, SSLSession sslSession )
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify( s, sslSession );
    }
}
