/*
 * Queues each incoming one-to-one chat stanza under the p2p type, keyed by the other party, then
 * starts or wakes this listener's ManageThread with a cap of 20 workers.
 */
package com.ralreno.oncon.api.core.im.listener;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

public class ChatPacketListener extends MsgPacketListener {

	private int maxThreads = 20;

	@Override
	public void processStanza(Stanza packet) throws SmackException.NotConnectedException,
			InterruptedException, SmackException.NotLoggedInException {
		super.processStanza(packet);

		Message msg = (Message) packet;
		dispatch(msg, ManageThread.Type.p2p);

		process(maxThreads, ManageThread.Type.p2p);
	}

}
