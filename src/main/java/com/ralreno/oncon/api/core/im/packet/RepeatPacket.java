package com.ralreno.oncon.api.core.im.packet;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * Marks a message as repeated with an x element whose value attribute is always "1". The class has
 * no state, so every instance serializes to the same XML.
 */
public class RepeatPacket implements ExtensionElement {

    @Override
    public String getElementName() {
        return "x";
    }

    @Override
    public String getNamespace() {
        return "jabber:x:oncon_repeat";
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {

        StringBuffer buf = new StringBuffer();
        // The value is a constant, so unlike the other packets it needs no attribute escaping.
        return buf.append('<').append(getElementName())
                .append(" xmlns=\"").append(getNamespace())
                .append("\" value=\"").append("1")
                .append("\"></x>").toString();
    }
}
