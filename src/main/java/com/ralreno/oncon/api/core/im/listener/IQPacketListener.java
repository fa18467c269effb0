/*
 * Base for IQ stanza listeners. Its processStanza only writes each stanza's string form to the
 * debug log, tagged with the concrete subclass's simple name, so subclasses that call super get
 * one log line per stanza.
 */
package com.ralreno.oncon.api.core.im.listener;

import com.ralreno.core.util.Log;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

/** Base of the IQ listeners: logs each IQ that passes. */
public abstract class IQPacketListener implements StanzaListener {

    @Override
    public void processStanza(Stanza packet) throws SmackException.NotConnectedException,
            InterruptedException, SmackException.NotLoggedInException {
        Log.d(getClass().getSimpleName(), String.valueOf(packet));
    }
}
