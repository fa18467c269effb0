/*
 * Collects extensions keyed by object identifier, encoding each value to DER and storing it as an
 * octet string with its critical flag. The vector keeps the order of addition, and generate hands
 * both containers to an ExtensionSet.
 */
package com.app.sdk;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class ExtensionsBuilder {
    private Hashtable extensions = new Hashtable();
    private Vector oids = new Vector();

    public void addExtension(ObjectIdentifier oid, boolean critical, Encodable value) {
        try {
            addRawExtension(oid, critical, value.toPrimitive().getEncoded("DER"));
        } catch (IOException e) {
            throw new IllegalArgumentException("error encoding value: " + e);
        }
    }

    public void addRawExtension(ObjectIdentifier oid, boolean critical, byte[] value) {
        // Adding the same OID a second time throws IllegalArgumentException.
        if (!this.extensions.containsKey(oid)) {
            this.oids.addElement(oid);
            this.extensions.put(oid, new ExtensionEntry(critical, new OctetStringValue(value)));
            return;
        }
        throw new IllegalArgumentException("extension " + oid + " already added");
    }

    public ExtensionSet generate() {
        return new ExtensionSet(this.oids, this.extensions);
    }

    public boolean isEmpty() {
        return this.oids.isEmpty();
    }

    public void reset() {
        // Replaces the containers rather than clearing them, so containers already passed to
        // generate are left unchanged.
        this.extensions = new Hashtable();
        this.oids = new Vector();
    }
}
