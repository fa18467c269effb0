/*
 * Turns the @ extension into an AtPacket. It keeps both the split id list and the raw comma-joined
 * value attribute.
 */
package com.ralreno.oncon.api.core.im.provider;

import com.ralreno.oncon.api.core.im.packet.AtPacket;

import java.util.ArrayList;
import java.util.Arrays;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

/** Builds an AtPacket whose at holds the "value" attribute, the ids joined by commas. */
public class AtProvider extends ExtensionElementProvider<AtPacket> {

    @Override
    public AtPacket parse(XmlPullParser parser, int initialDepth) {
        String value = parser.getAttributeValue("", "value");
        // A null or empty value gives an empty list. "a,b" gives [a, b]; split does no trimming,
        // so "a, b" keeps a leading space on b.
        AtPacket packet = new AtPacket(value == null || value.isEmpty() ? new ArrayList<String>()
                : new ArrayList<>(Arrays.asList(value.split(","))));
        // Set after construction, so it holds exactly the received attribute, null included,
        // whatever the constructor derived.
        packet.at = value;
        return packet;
    }
}
