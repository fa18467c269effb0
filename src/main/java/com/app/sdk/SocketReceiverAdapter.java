/*
 * Abstract subclass of logback's ReceiverBase that adds no members of its own.
 */
package com.app.sdk;

import ch.qos.logback.classic.net.ReceiverBase;

public abstract class SocketReceiverAdapter extends ReceiverBase {
}
