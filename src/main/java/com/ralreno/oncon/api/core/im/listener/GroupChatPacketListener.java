/*
 * Queues each incoming group chat stanza under the group type, keyed by sender local part, then
 * starts or wakes this listener's ManageThread with a cap of 40 workers.
 */
package com.ralreno.oncon.api.core.im.listener;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

public class GroupChatPacketListener extends MsgPacketListener {

	private int maxThreads = 40;

	@Override
	public void processStanza(Stanza packet) throws SmackException.NotConnectedException,
			InterruptedException, SmackException.NotLoggedInException {
		super.processStanza(packet);

		Message msg = (Message) packet;
		dispatch(msg, ManageThread.Type.group);

		process(maxThreads, ManageThread.Type.group);

	}
}
