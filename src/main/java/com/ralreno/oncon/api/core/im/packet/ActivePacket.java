/*
 * Smack extension that carries the sender's active flag. It is written as an empty x element in
 * its own namespace, with the flag in a value attribute; ActiveProvider parses it back.
 */
package com.ralreno.oncon.api.core.im.packet;

import org.jivesoftware.smack.packet.ExtensionElement;

/** The sender's active flag ("1" active) in the value attribute. */
public class ActivePacket implements ExtensionElement {
    public String active = "1";

    public ActivePacket(String active) {
        this.active = active;
    }

    @Override
    public String getElementName() {
        return "x";
    }

    @Override
    public String getNamespace() {
        return "jabber:x:oncon_active";
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        // A null flag is written as an empty value attribute, so the element always has the
        // attribute.
        return "<x xmlns=\"" + getNamespace() + "\" value=\"" + (active == null ? "" : active) + "\"></x>";
    }
}
