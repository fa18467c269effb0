/*
 * Smack extension that carries the arrived flag as an empty x element in its own namespace, with
 * the flag in a value attribute; ArrivedProvider builds it back from received stanzas.
 */
package com.ralreno.oncon.api.core.im.packet;

import org.jivesoftware.smack.packet.ExtensionElement;

/** Whether the message had already reached the receiver ("1") in the value attribute. */
public class ArrivedPacket implements ExtensionElement {
    public String arrived = "0";

    public ArrivedPacket(String arrived) {
        this.arrived = arrived;
    }

    @Override
    public String getElementName() {
        return "x";
    }

    @Override
    public String getNamespace() {
        return "jabber:x:oncon_arrived";
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        // A null flag becomes value="" rather than the text null, so a stanza built from a missing
        // attribute serializes with an empty value.
        return "<x xmlns=\"" + getNamespace() + "\" value=\"" + (arrived == null ? "" : arrived) + "\"></x>";
    }
}
