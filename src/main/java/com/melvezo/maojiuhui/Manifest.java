/*
 * Declares the app's custom message-receiving permission name as a constant.
 */
package com.melvezo.maojiuhui;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_MSG_PERMISSION="com.melvezo.maojiuhui.permission.RECEIVE_MSG";
  }
}
