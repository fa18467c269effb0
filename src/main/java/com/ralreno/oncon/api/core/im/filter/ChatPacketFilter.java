/*
 * Accepts chat-type message stanzas except those whose bare sender address is 900@ plus
 * XmppAccount.serverHost; with the true flag FromMatchesFilter ignores the resource part, and the
 * host is read once when the filter is built.
 */
package com.ralreno.oncon.api.core.im.filter;

import com.ralreno.oncon.api.XmppAccount;

import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.FromMatchesFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.NotFilter;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

public class ChatPacketFilter extends AndFilter {

	public ChatPacketFilter() throws XmppStringprepException {
		super(MessageTypeFilter.CHAT, new NotFilter(
				new FromMatchesFilter(JidCreate.from("900@" + XmppAccount.serverHost),
						true)));
	}

}
