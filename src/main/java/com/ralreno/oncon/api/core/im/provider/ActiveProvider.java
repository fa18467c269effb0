/*
 * Turns the active-flag x element into an ActivePacket by reading only the start tag's value
 * attribute. A missing attribute gives a null flag.
 */
package com.ralreno.oncon.api.core.im.provider;

import com.ralreno.oncon.api.core.im.packet.ActivePacket;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

/** Builds a ActivePacket from the "value" attribute. */
public class ActiveProvider extends ExtensionElementProvider<ActivePacket> {

    @Override
    public ActivePacket parse(XmlPullParser parser, int initialDepth) {
        return new ActivePacket(parser.getAttributeValue("", "value"));
    }
}
