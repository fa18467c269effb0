/*
 * Data holder carrying one friend's account id in a public field.
 */
package com.melvezo.maojiuhui.im.event;

public class DelectFriendEvent {
    public String friendAccid;
}
