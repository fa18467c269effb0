/*
 * Marks a message as offline with an x element whose value attribute defaults to "1".
 * getOfflineByMessage reads it back and falls back to "0" when the message has no such extension.
 */
package com.ralreno.oncon.api.core.im.packet;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

public class OfflinePacket implements ExtensionElement {
	/**
	 * This field may be set to null; toXML then writes an empty value attribute.
	 */
	public String offline = "1";

	@Override
	public String getElementName() {
		return "x";
	}

	@Override
	public String getNamespace() {
		return "jabber:x:offline";
	}

	@Override
	public CharSequence toXML(String enclosingNamespace) {
		StringBuffer buf = new StringBuffer();
		return buf.append('<').append(getElementName()).append(" xmlns=\"")
				.append(getNamespace()).append("\" value=\"")
				.append(this.offline == null ? "" : StringUtils.escapeForXmlAttribute(this.offline))
				.append("\"></x>").toString();
	}

	public static String getOfflineByMessage(Message message) {
		ExtensionElement e = message.getExtension("x", "jabber:x:offline");
		// The instanceof check makes this return "0" both when the extension is absent and when
		// something other than an OfflinePacket is stored under this name and namespace.
		if ( e instanceof OfflinePacket) {
			return ((OfflinePacket)e).offline;
		} else {
			return "0";
		}
	}

}
