/*
 * Collects bytes written through the OutputStream methods in an in-memory buffer, and on each
 * flush sends everything gathered so far to one fixed host and port as a single UDP datagram. The
 * constructor resolves the host and opens the socket. Writes only fill the buffer, so nothing
 * reaches the network until flush is called.
 */
package com.app.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UdpOutputStream extends OutputStream {

    /**
     * Size in bytes above which flush replaces the buffer with a new one instead of resetting it,
     * so that storage grown by one large message is not kept.
     */
    private static final int BUFFER_LIMIT = 1024;

    private DatagramSocket socket;
    private InetAddress address;
    private final int port;
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public UdpOutputStream(String address, int port) throws UnknownHostException, SocketException {
        this.address = InetAddress.getByName(address);
        this.port = port;
        this.socket = new DatagramSocket();
    }

    public int getPort() {
        return this.port;
    }

    public int getSendBufferSize() throws SocketException {
        return this.socket.getSendBufferSize();
    }

    @Override
    public void close() {
        if (this.socket != null)
            this.socket.close();
        this.address = null;
        this.socket = null;
    }

    @Override
    public void flush() throws IOException {
        // toByteArray copies the contents, so the buffer can be cleared before sending while the
        // packet keeps the copy.
        byte[] bytes = this.buffer.toByteArray();
        DatagramPacket pack = new DatagramPacket(bytes, bytes.length, this.address, this.port);
        if (this.buffer.size() > BUFFER_LIMIT){
            this.buffer = new ByteArrayOutputStream();
        }else{
            this.buffer.reset();
        }
        // first reset, then send.
        if (bytes.length == 0)
        {
            // Flushing with nothing written sends no empty datagram.
            return;
        }
        // The socket is null after close, so a flush then drops the buffered bytes without sending
        // them.
        if (this.socket != null) {
            this.socket.send(pack);
        }
    }

    @Override
    public void write(int oneByte) throws IOException {
        this.buffer.write(oneByte);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        this.buffer.write(buffer, offset, count);
    }
}
