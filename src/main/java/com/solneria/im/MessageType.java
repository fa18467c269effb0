/*
 * Maps the string type codes of chat messages to named constants and back: getType looks up a
 * code, and toString returns it.
 */
package com.solneria.im;

import androidx.annotation.NonNull;

public enum MessageType {
    TEXT("0"),
    IMAGE("1"),
    SOUND("2"),
    VIDEO("3"),
    CARD("4"),
    CUSTOM_MESSAGE("5"),
    CUSTOM_NOTIFY("6"),
    FRIEND_APPLY("7"),
    FRIEND_APPLY_AUDIT("8"),
    FRIEND_CHAT_TIP("9"),
    NOT_FRIEND_CHAT_TIP("10"),
    CREATE_GROUP_TIP("11"),
    DESTROY_GROUP_TIP("12"),
    ADD_GROUP_MEMBER_TIP("13"),
    REMOVE_GROUP_MEMBER_TIP("14"),
    CHANGE_MEMBER_ROLE("15"),
    GROUP_NOTICE("16"),
    /**
     * No constants use codes 17 to 19 or 21 to 24, so getType returns null for those codes.
     */
    GROUP_HEADE_CHANGE("20"),
    FILE("25"),
    SESSION("26"),
    REVOKE("27"),
    NOTE("28"),
    RICHTEXT("29"),
    FOLDER("30"),
    ANIMATEDEMOTICONS("31"),
    TASKCARDS("32"),
    SETMANAGER("33"),
    CANCELMANAFER("34"),
    UNSUPPORT("10000");

    private String value;

    private MessageType(String value) {
        this.value = value;
    }

    /**
     * Linear scan comparing with equals; an unknown code yields null, not UNSUPPORT.
     */
    public static MessageType getType(String dataTypeCode){
        for (MessageType type : values()) {
            if (type.value.equals(dataTypeCode)) {
                return type;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns the code, so FILE prints as "25" rather than its name.
        return value;
    }
}
