/*
 * Encodes a value as BER into the wrapped output stream: null becomes a BER null, ASN.1 primitives
 * encode themselves, and Encodable objects are first converted to a primitive.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.io.OutputStream;

/**
 * BER编码
 */
public class BerEncoder extends BerOutputStream {
  public BerEncoder(OutputStream out) {
    super(out);
  }

  /**
   * 写入BER编码的到输出流.
   */
  public void writeObject(Object object) throws IOException {
    if (object == null) {
      writeNull();
    } else {
      ASN1Primitive obj;
      if (object instanceof ASN1Primitive) {
        obj = (ASN1Primitive) object;
      } else if (object instanceof Encodable) {
        obj = ((Encodable) object).toPrimitive();
      } else {
        // Anything that is neither a primitive nor Encodable is rejected before any bytes are
        // written.
        throw new IOException("object not BEREncodable");
      }
      obj.encode(this);
    }
  }
}
