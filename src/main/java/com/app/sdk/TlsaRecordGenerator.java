/*
 * Builds DANE TLSA records: the hostname is resolved through a DnsResolver made from the given
 * config, and its data is combined with a three-byte header and the certificate.
 */
package com.app.sdk;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.dane.DANEException;

public class TlsaRecordGenerator
{
    private final DnsResolver generator;
    
    public TlsaRecordGenerator(ResolverConfig defaultConfig)
    {
        this.generator = new DnsResolver(defaultConfig);
    }
    
    public TlsaRecord createRecord(String hostname, int certificateUsage, X509CertificateHolder certificate)
            throws DANEException
    {
        // Only the DANE certificate usages 0 to 3 are accepted.
        if (certificateUsage < 0 || certificateUsage > 3)
        {
            throw new DANEException("unknown certificate usage: " + certificateUsage);
        }
        
        DnsRecordSet result = this.generator.resolve(hostname);
        
        // Usage first, then two zero bytes for selector and matching type.
        byte[] header = new byte[]{(byte) certificateUsage, 0, 0};
        
        return new TlsaRecord(result.getData(), header, certificate);
    }
    
    public TlsaRecord createEndEntityRecord(String hostname, X509CertificateHolder certificate)
            throws DANEException
    {
        return createRecord(hostname, 3, certificate);
    }
}
