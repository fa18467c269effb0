/*
 * Bit-string form of key-usage flags, built from an int of flag constants or from another
 * DerBitString. Each _ALIAS constant has the same value as its partner without the suffix, so the
 * two can be used interchangeably.
 */
package com.app.sdk;

public class KeyUsageBits
        extends DerBitString {
    public static final int CRL_SIGN = 2;
    public static final int CRL_SIGN_ALIAS = 2;
    public static final int DATA_ENCIPHERMENT = 16;
    public static final int DATA_ENCIPHERMENT_ALIAS = 16;
    public static final int DECIPHER_ONLY = 32768;
    public static final int DECIPHER_ONLY_ALIAS = 32768;
    public static final int DIGITAL_SIGNATURE = 128;
    public static final int DIGITAL_SIGNATURE_ALIAS = 128;
    public static final int ENCIPHER_ONLY = 1;
    public static final int ENCIPHER_ONLY_ALIAS = 1;
    public static final int KEY_AGREEMENT = 8;
    public static final int KEY_AGREEMENT_ALIAS = 8;
    public static final int KEY_CERT_SIGN = 4;
    public static final int KEY_CERT_SIGN_ALIAS = 4;
    public static final int KEY_ENCIPHERMENT = 32;
    public static final int KEY_ENCIPHERMENT_ALIAS = 32;
    public static final int NON_REPUDIATION = 64;
    public static final int NON_REPUDIATION_ALIAS = 64;

    public KeyUsageBits(int usage) {
        // BitUtils derives both the content bytes and the matching pad-bit count from the flag
        // int.
        super(BitUtils.toBytes(usage), BitUtils.getPadBits(usage));
    }

    public KeyUsageBits(DerBitString derBitString) {
        // Takes its content from the argument's bytes and pad bits and does not keep the argument
        // itself.
        super(derBitString.getBytes(), derBitString.getPadBits());
    }
}
