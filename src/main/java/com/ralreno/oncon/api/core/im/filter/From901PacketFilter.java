/*
 * Accepts only chat-type message stanzas from the bare address 901@ plus XmppAccount.serverHost,
 * with any resource part, since FromMatchesFilter gets true; the host is read once when the filter
 * is constructed.
 */
package com.ralreno.oncon.api.core.im.filter;

import com.ralreno.oncon.api.XmppAccount;

import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.FromMatchesFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

public class From901PacketFilter extends AndFilter {

    public From901PacketFilter() throws XmppStringprepException {
        super(MessageTypeFilter.CHAT, new FromMatchesFilter(
                JidCreate.from("901@" + XmppAccount.serverHost), true));
    }
}
