/*
 * Empty class with no fields or methods; only its type tells receivers anything.
 */
package com.melvezo.maojiuhui.im.event;

public class MessageObserverEvent {
}
