package com.ralreno.oncon.api.core.im.provider;

import org.jivesoftware.smackx.delay.provider.DelayInformationProvider;

/** The urn:xmpp:delay element (offline messages' time). */
public class DelayInfoProvider extends DelayInformationProvider {
}
