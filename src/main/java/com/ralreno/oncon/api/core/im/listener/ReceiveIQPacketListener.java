/*
 * Answers pings: after the base IQPacketListener handling it casts the stanza to Ping, builds the
 * reply with getPong and sends it through ConnectionManager, so it relies on receiving only Ping
 * stanzas, since any other type fails the cast.
 */
package com.ralreno.oncon.api.core.im.listener;

import com.ralreno.oncon.api.core.im.manager.ConnectionManager;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.ping.packet.Ping;

public class ReceiveIQPacketListener extends IQPacketListener {


	private void replyPong(Ping ping) {
		IQ iq = ping.getPong();
		ConnectionManager.getInstance().sendPacket(iq);
	}

	@Override
	public void processStanza(Stanza packet) throws SmackException.NotConnectedException,
			InterruptedException, SmackException.NotLoggedInException {

		super.processStanza(packet);

		replyPong((Ping)packet);
	}

}
