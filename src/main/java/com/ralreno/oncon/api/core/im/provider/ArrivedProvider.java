/*
 * Turns the arrived-flag x element into an ArrivedPacket from the start tag's value attribute. A
 * missing attribute gives a null flag, which toXML later writes as empty.
 */
package com.ralreno.oncon.api.core.im.provider;

import com.ralreno.oncon.api.core.im.packet.ArrivedPacket;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

/** Builds a ArrivedPacket from the "value" attribute. */
public class ArrivedProvider extends ExtensionElementProvider<ArrivedPacket> {

    @Override
    public ArrivedPacket parse(XmlPullParser parser, int initialDepth) {
        return new ArrivedPacket(parser.getAttributeValue("", "value"));
    }
}
