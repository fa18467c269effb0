/*
 * Accepts only chat-type message stanzas from the bare address 900@ plus XmppAccount.serverHost,
 * with any resource, which is the complement of ChatPacketFilter among chat messages; the host is
 * fixed when the filter is built.
 */
package com.ralreno.oncon.api.core.im.filter;

import com.ralreno.oncon.api.XmppAccount;

import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.FromMatchesFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

public class From900PacketFilter extends AndFilter {

	public From900PacketFilter() throws XmppStringprepException {
		super(MessageTypeFilter.CHAT, new FromMatchesFilter(
				JidCreate.from("900@" + XmppAccount.serverHost), true));
	}
}
