/*
 * Enumerates three message feedback states: None, Arrived and Readed.
 */
package com.ralreno.oncon.api;

@SuppressWarnings("serial")
public enum MessageFeedBackType {
    None,
    Arrived,
    Readed
}
