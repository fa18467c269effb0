package com.ralreno.oncon.api.core.im.filter;

import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;

/** Group chat messages that carry a body; subject changes go to the subject filter. */
public class GroupChatPacketFilter extends AndFilter {

    public GroupChatPacketFilter() {
        super(MessageTypeFilter.GROUPCHAT, MessageWithBodiesFilter.INSTANCE);
    }
}
