/*
 * Turns a quote extension element into a QuotePacket for Smack, reading only the element's
 * unprefixed value attribute and ignoring any child content.
 */
package com.ralreno.oncon.api.core.im.provider;

import com.ralreno.oncon.api.core.im.packet.QuotePacket;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QuoteProvider extends
		ExtensionElementProvider<QuotePacket> {
	
	@Override
	public QuotePacket parse(XmlPullParser parser,int initialDepth) throws XmlPullParserException,IOException, SmackException {
		// XmlPullParser returns null for a missing attribute, so the packet can carry a null
		// value.
		String value = parser.getAttributeValue("", "value");
		return new QuotePacket(value);
	}

}
