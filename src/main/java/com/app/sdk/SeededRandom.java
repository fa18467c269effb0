/*
 * RandomBase subtype built from a SecureRandom and response data, whose RandomCheck always reports
 * it as not strong.
 */
package com.app.sdk;

import java.security.SecureRandom;

public class SeededRandom
    extends RandomBase
    implements RandomCheck
{

    public SeededRandom(SecureRandom seed, ApduResponseData responseData)
    {
        super(seed, responseData);
    }


    @Override
    public boolean isStrong()
    {
        return false;
    }
}
