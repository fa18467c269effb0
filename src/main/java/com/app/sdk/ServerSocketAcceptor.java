package com.app.sdk;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The acceptor implementation for the server socket task
 *
 */
public class ServerSocketAcceptor extends AbstractSocketAcceptor<Task> {

    /**
     * Instantiates a new ServerSocketTask acceptor.
     *
     * @param serverSocket the server socket
     */
    public ServerSocketAcceptor(final ServerSocket serverSocket) {
        super(serverSocket);
    }

    /**
     * Create a <code>ServerSocketTask</code>.
     */
    @Override
    public Task createTask(final String taskName, final Socket socket) throws IOException {
        // Each call wraps the socket in a new ServerSocketTask; an IOException from its
        // construction propagates to the caller.
        return new ServerSocketTask(taskName, socket);
    }
}
