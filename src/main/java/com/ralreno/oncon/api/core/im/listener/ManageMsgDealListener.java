/*
 * Queues stanzas under the mng type and runs a ManageThread capped at one worker, so messages from
 * senders whose local part is 900 are handled one at a time by this manager.
 */
package com.ralreno.oncon.api.core.im.listener;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**
 * 处理来自900的管理消息
 */
public class ManageMsgDealListener extends MsgPacketListener {

	private int maxThreads = 1;

	@Override
	public void processStanza(Stanza packet) throws SmackException.NotConnectedException,
			InterruptedException, SmackException.NotLoggedInException {
		super.processStanza(packet);

		Message msg = (Message) packet;
		dispatch(msg, ManageThread.Type.mng);

		process(maxThreads, ManageThread.Type.mng);
	}
}
