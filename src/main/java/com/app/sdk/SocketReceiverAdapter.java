package com.app.sdk;

public class SocketReceiverAdapter extends ReceiverBase {
}
