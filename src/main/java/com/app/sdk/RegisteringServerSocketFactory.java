/*
 * Creates SSL server sockets through a wrapped SSLServerSocketFactory and registers each new
 * socket in a SocketRegistry, wrapped in a ServerSocketEntry, before returning it. All three
 * overloads pass their arguments unchanged to the wrapped factory and cast the result to
 * SSLServerSocket.
 */
package com.app.sdk;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

public class RegisteringServerSocketFactory extends ServerSocketFactory {
	private final SocketRegistry socketRegistry;
	private final SSLServerSocketFactory sslFactory;

	public RegisteringServerSocketFactory(SocketRegistry socketRegistry,
			SSLServerSocketFactory sslFactory) {
		this.socketRegistry = socketRegistry;
		this.sslFactory = sslFactory;
	}

	@Override
	public ServerSocket createServerSocket(int port) throws IOException {
		// If creation throws, or the cast throws ClassCastException, the method exits before
		// registration and the registry is left unchanged.
		SSLServerSocket s = (SSLServerSocket) sslFactory
				.createServerSocket(port);
		socketRegistry.register(new ServerSocketEntry(s));
		return s;
	}

	@Override
	public ServerSocket createServerSocket(int port, int backlog)
			throws IOException {
		SSLServerSocket s = (SSLServerSocket) sslFactory.createServerSocket(
				port, backlog);
		socketRegistry.register(new ServerSocketEntry(s));
		return s;
	}

	@Override
	public ServerSocket createServerSocket(int port, int backlog,
			InetAddress ifAddress) throws IOException {
		SSLServerSocket s = (SSLServerSocket) sslFactory.createServerSocket(
				port, backlog, ifAddress);
		socketRegistry.register(new ServerSocketEntry(s));
		return s;
	}
}
