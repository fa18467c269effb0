/*
 * Collects DER sequences into one ASN1EncodableVector: add wraps a lone OID, addTagged pairs an
 * OID with an ASN1Integer, and addPair pairs an OID with any Encodable. getVector returns the live
 * vector, so later adds still show up in it.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;

public class SequenceBuilder {

	private ASN1EncodableVector vector = new ASN1EncodableVector();

	public SequenceBuilder() {
		
	}

	public void add(ObjectIdentifier oid) {
		vector.add(new DERSequence(oid));
	}

	public void addTagged(ObjectIdentifier oid, int type) {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(oid);
		v.add(new ASN1Integer(type));
		vector.add(new DERSequence(v));
	}

	public void addPair(ObjectIdentifier oid, Encodable value) {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(oid);
		v.add(value);
		vector.add(new DERSequence(v));
	}

	public ASN1EncodableVector getVector() {
		return vector;
	}

}
