package com.app.sdk;

import ch.qos.logback.classic.net.ReceiverBase;

public class SocketReceiverAdapter extends ReceiverBase {
}
