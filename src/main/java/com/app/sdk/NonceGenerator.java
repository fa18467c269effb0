/*
 * Returns fresh random byte arrays sized from a KeyConfig strength; configure must run first,
 * since random and length start unset.
 */
package com.app.sdk;

import java.security.SecureRandom;

public class NonceGenerator
{
    public SecureRandom random;

    public int length;

    public byte[] generate()
    {
        // A strength of 129 bits gives length 17, so 17 bytes are filled.
        byte[] nonce = new byte[length];
        random.nextBytes(nonce);
        return nonce;
    }

    public void configure(KeyConfig config)
    {
        random = config.getRandom();
        // bits rounded up to whole bytes
        length = (config.getStrength() + 7) / 8;
    }
}
