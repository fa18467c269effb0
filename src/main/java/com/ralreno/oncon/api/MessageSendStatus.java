/*
 * Enumerates the send states a message can be in, including an error state and STATUS_NULL.
 */
package com.ralreno.oncon.api;

import java.io.Serializable;

@SuppressWarnings("serial")
public enum MessageSendStatus implements Serializable {
    STATUS_SENT,
    STATUS_DRAFT,
    STATUS_ARRIVED,
    STATUS_ERROR,
    STATUS_READED,
    STATUS_NULL,
}
