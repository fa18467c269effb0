/*
 * ASN.1 sequence of GeneralName entries, encoded back as a DER sequence. It can be built from a
 * single name, an array, a parsed sequence, an extension value or a tagged object. Each static
 * factory ends in getInstance, which returns existing instances as they are and returns null for
 * null input.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;

import org.bouncycastle.util.Strings;

public class GeneralNames
        extends ASN1Object {
    private final GeneralName[] names;

    /**
     * Each element is converted with GeneralName.getInstance; an empty sequence gives an empty
     * array.
     */
    private GeneralNames(ASN1Sequence sequence) {
        this.names = new GeneralName[sequence.size()];
        for (int i = 0; i != sequence.size(); ++i) {
            this.names[i] = GeneralName.getInstance(sequence.getObjectAt(i));
        }
    }

    public GeneralNames(GeneralName generalName) {
        this.names = new GeneralName[]{generalName};
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show up in this object.
     */
    public GeneralNames(GeneralName[] generalNameArray) {
        this.names = generalNameArray;
    }

    /**
     * Passes the parsed value of the extension found for extOID to getInstance; null stays null.
     */
    public static GeneralNames getInstanceTagged(Extensions extensions, ObjectIdentifier extOID) {
        return GeneralNames.getInstance(extensions.getExtensionParsedValue(extOID));
    }

    public static GeneralNames getInstance(Object object) {
        if (object instanceof GeneralNames) {
            return (GeneralNames) object;
        }
        if (object != null) {
            return new GeneralNames(ASN1Sequence.getInstance(object));
        }
        return null;
    }

    public static GeneralNames getInstanceFromTagged(TaggedValue tagged, boolean isExplicit) {
        return GeneralNames.getInstance(ASN1Sequence.getInstance(tagged, isExplicit));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERSequence(this.names);
    }

    /**
     * The copy stops callers from replacing entries in the held array; the GeneralName objects
     * themselves are shared.
     */
    public GeneralName[] getNames() {
        GeneralName[] tmp = new GeneralName[this.names.length];
        System.arraycopy(this.names, 0, tmp, 0, tmp.length);
        return tmp;
    }

    @Override
    public String toString() {
        String nl = Strings.lineSeparator();

        StringBuffer buf = new StringBuffer();
        buf.append("GeneralNames:");
        buf.append(nl);
        // Each name goes on its own line, indented by four spaces, under a GeneralNames: header
        // line.
        for (int i = 0; i != this.names.length; ++i) {
            buf.append("    ");
            buf.append(this.names[i]);
            buf.append(nl);
        }
        return buf.toString();
    }
}
