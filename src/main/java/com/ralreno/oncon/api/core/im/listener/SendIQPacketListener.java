/*
 * Runs the base IQPacketListener handling for each stanza, then casts it to IQ and passes it to
 * handleIq, whose body is empty; a non-IQ stanza fails the cast.
 */
package com.ralreno.oncon.api.core.im.listener;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

public class SendIQPacketListener extends IQPacketListener {

	private void handleIq(IQ packet) {
	}

	@Override
	public void processStanza(Stanza packet) throws SmackException.NotConnectedException,
			InterruptedException, SmackException.NotLoggedInException {

		super.processStanza(packet);

		handleIq((IQ)packet);
	}

}
