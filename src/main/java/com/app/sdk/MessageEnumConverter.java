package com.app.sdk;

import com.ralreno.oncon.api.MessageSendStatus;
import com.ralreno.oncon.app.search.SearchType;

/**
 * IM enums as the strings the React Native side uses: a send status as its position in
 * MessageSendStatus ("3" is an error), a thread type as its mode ("chat", "room", "fwh"), and a
 * search type name back to the enum (ALL when it matches none).
 */
public final class MessageEnumConverter {

    private MessageEnumConverter() {
    }

    public static String convert(MessageSendStatus status) {
        return status == null ? "" : String.valueOf(status.ordinal());
    }

    public static String sendStatusToString(MessageSendStatus status) {
        return convert(status);
    }

    /** type is a SIXmppThreadInfo.Type: P2P, GROUP or FWH. */
    public static String threadTypeToMode(Enum<?> type) {
        if (type == null) {
            return "";
        }
        switch (type.name()) {
            case "GROUP":
                return "room";
            case "FWH":
                return "fwh";
            default:
                return "chat";
        }
    }

    public static SearchType toSearchType(String type) {
        for (SearchType searchType : SearchType.values()) {
            if (searchType.value.equals(type)) {
                return searchType;
            }
        }
        return SearchType.ALL;
    }
}
