/*
 * Carries a quoted string as the escaped value attribute of an x element in its own namespace; a
 * null quote is written as an empty value.
 */
package com.ralreno.oncon.api.core.im.packet;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.StringUtils;

public class QuotePacket implements ExtensionElement {
	public String quote = "";

	/**
	 * Null is accepted here; toXML then writes an empty value.
	 */
	public QuotePacket(String quote) {
		this.quote = quote;
	}

	@Override
	public String getElementName() {
		return "x";
	}

	@Override
	public String getNamespace() {
		return "jabber:x:oncon_quote";
	}

	@Override
	public CharSequence toXML(String enclosingNamespace) {
		StringBuffer buf = new StringBuffer();
		return buf.append('<').append(getElementName()).append(" xmlns=\"")
				.append(getNamespace()).append("\" value=\"")
				.append(this.quote == null ? "" : StringUtils.escapeForXmlAttribute(this.quote))
				.append("\"></x>").toString();
	}

}
