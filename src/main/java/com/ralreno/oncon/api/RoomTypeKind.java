package com.ralreno.oncon.api;

import org.json.JSONObject;

/** A group type of the server and the kind it belongs to (1 ordinary, 2 department, 3 government). */
public class RoomTypeKind {

    private String roomType;
    private String roomTypeKind;

    public void parseFromJson(JSONObject json) {
        roomType = json.optString("roomType");
        roomTypeKind = json.optString("roomTypeKind");
    }

    public String getRoomType() {
        return roomType;
    }

    public String getRoomTypeKind() {
        return roomTypeKind;
    }
}
