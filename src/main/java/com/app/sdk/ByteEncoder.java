package com.app.sdk;

import org.apache.commons.codec.Encoder;
import org.apache.commons.codec.EncoderException;

/**
 * Byte encoder interface
 *
 * <p>Byte encoder converts byte array to encoded byte array.
 *
 */
public interface ByteEncoder extends Encoder {

    /**
     * Encodes byte array to another byte array.
     *
     * @param source the bytes to encode
     * @return <strong>source</strong> encoded as a byte array
     * @throws EncoderException if encoding fails
     */
    byte[] encode(byte[] source) throws EncoderException;
}
