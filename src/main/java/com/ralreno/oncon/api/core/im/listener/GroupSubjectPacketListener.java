/*
 * Queues each stanza under the groupsubject type, keyed by sender local part, and starts or wakes
 * its ManageThread capped at 40 workers; those workers take only groupchat stanzas carrying a
 * subject.
 */
package com.ralreno.oncon.api.core.im.listener;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

public class GroupSubjectPacketListener extends MsgPacketListener {

	private int maxThreads = 40;

	@Override
	public void processStanza(Stanza packet) throws SmackException.NotConnectedException,
			InterruptedException, SmackException.NotLoggedInException {
		super.processStanza(packet);

		Message msg = (Message) packet;
		dispatch(msg, ManageThread.Type.groupsubject);

		process(maxThreads, ManageThread.Type.groupsubject);
	}
}
