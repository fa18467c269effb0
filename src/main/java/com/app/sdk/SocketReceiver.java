/*
 * Logback receiver that connects to a remote host and port, reads serialized logging events, and
 * replays them into the local loggers. validateConfig must succeed before run: it resolves the
 * address, builds the log prefix and sets a default reconnection delay of 30000. run repeatedly
 * submits a connector to the context's executor, waits for the socket, and reads events until the
 * stream ends, then reconnects. The loop stops on interrupt, on a rejected submission or on a
 * connector error. The socket field is volatile, so stopSocket on another thread can close the
 * socket and end a blocked read.
 */
package com.app.sdk;

import ch.qos.logback.core.net.SocketConnector;

import ch.qos.logback.classic.Logger;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import javax.net.SocketFactory;

public class SocketReceiver extends ContextualBase implements Runnable, Connector.ConnectListener {
    private static final int DEFAULT_TIMEOUT = 5000;
    private InetAddress address;
    /**
     * In milliseconds, applied only while the object stream is being opened in receiveLoop.
     */
    private int connectionTimeout = 5000;
    private Future<Socket> connectorFuture;
    private String prefix;
    private int port;
    private int reconnectionDelay;
    private String remoteHost;
    private volatile Socket socket;

    @Override
    public Runnable asRunnable() {
        return this;
    }

    @Override
    public void onConnectionFailed(Connector connector, Exception exception) {
        String str;
        StringBuilder stringBuilder;
        // Only the interrupted case leaves out the host:port prefix; every case is logged as a
        // warning together with the exception.
        if (exception instanceof InterruptedException) {
            str = "connector interrupted";
        } else if (exception instanceof ConnectException) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(this.prefix);
            stringBuilder.append("connection refused");
            str = stringBuilder.toString();
        } else {
            stringBuilder = new StringBuilder();
            stringBuilder.append(this.prefix);
            stringBuilder.append("unspecified error");
            str = stringBuilder.toString();
        }
        addWarn(str, exception);
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    @Override
    public boolean validateConfig() {
        boolean z = true;
        // A port of 0 counts as not configured.
        if (this.port == 0) {
            this.addError("No port was configured for receiver. For more information, please visit http://logback.qos.ch/codes.html#receiver_no_port");
            z = false;
        }
        if (this.remoteHost == null) {
            z = false;
            this.addError("No host name or address was configured for receiver. For more information, please visit http://logback.qos.ch/codes.html#receiver_no_host");
        }
        // 0 means unset, so a receiver that never had setReconnectionDelay called retries every
        // 30000 ms.
        if (this.reconnectionDelay == 0) {
            this.reconnectionDelay = 30000;
        }
        // The host is looked up only when both port and host are set, so getByName never sees a
        // null name.
        if (z) {
            try {
                this.address = InetAddress.getByName(this.remoteHost);
            } catch (UnknownHostException unused) {
                addError("unknown host: " + this.remoteHost);
                z = false;
            }
        }
        if (z) {
            // For host h and port 4560 the prefix becomes "receiver h:4560: ", and later log lines
            // start with it.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("receiver ");
            stringBuilder.append(this.remoteHost);
            stringBuilder.append(":");
            stringBuilder.append(this.port);
            stringBuilder.append(": ");
            this.prefix = stringBuilder.toString();
        }
        return z;
    }

    public SocketFactory createSocketFactory() {
        return SocketFactory.getDefault();
    }

    /**
     * Overridable factory; the arguments are address, port, initial delay and retry delay, in the
     * order connectTo passes them.
     */
    public Connector createConnector(InetAddress inetAddress, int i, int i2, int i3) {
        return new SocketConnector(inetAddress, i, i2, i3);
    }

    public void setRemoteHost(String str) {
        this.remoteHost = str;
    }

    public void setPort(int i) {
        this.port = i;
    }

    @Override
    public void stopSocket() {
        // Closing the socket from another thread makes the blocking read in receiveLoop throw,
        // which ends that connection.
        if (this.socket != null) {
            IoUtil.closeSocket(this.socket);
        }
    }

    public void setReconnectionDelay(int i) {
        this.reconnectionDelay = i;
    }

    @Override
    public void run() {
        try {
            // The context must be a ConfigValue, or this cast throws ClassCastException before the
            // loop starts.
            ConfigValue configValue = (ConfigValue) getContext();
            while (!Thread.currentThread().isInterrupted()) {
                // Initial delay 0 makes the first attempt immediate; later retries wait
                // reconnectionDelay.
                this.connectorFuture = submitConnector(connectTo(this.address, this.port, 0, this.reconnectionDelay));
                // Null means the executor rejected the connector, so the receiver shuts down.
                if (this.connectorFuture == null) {
                    break;
                }
                this.socket = awaitSocket();
                // Null means the connector threw; the receiver stops instead of trying again.
                if (this.socket == null) {
                    break;
                }
                receiveLoop(configValue);
            }
        } catch (InterruptedException unused) {
        }
        addInfo("shutting down");
    }

    private Future<Socket> submitConnector(Connector connector) {
        try {
            return getContext().getExecutorService().submit(connector);
        } catch (RejectedExecutionException unused) {
            return null;
        }
    }

    private Socket awaitSocket() throws InterruptedException {
        try {
            Socket socket = this.connectorFuture.get();
            // Cleared once the socket is taken, so a finished future is not kept.
            this.connectorFuture = null;
            return socket;
        } catch (ExecutionException unused) {
            return null;
        }
    }

    private Connector connectTo(InetAddress inetAddress, int i, int i2, int i3) {
        Connector createConnector = createConnector(inetAddress, i, i2, i3);
        createConnector.setConnectListener(this);
        createConnector.setSocketFactory(createSocketFactory());
        return createConnector;
    }

    // Reads logging events from the socket and passes them to the matching loggers until the stream ends or fails.
    private void receiveLoop(ConfigValue configValue) {
        ObjectInputStream objectInputStream = null;
        try {
            // The timeout limits only the object stream setup, which reads the stream header;
            // resetting it to 0 lets an idle connection wait for events without limit.
            this.socket.setSoTimeout(this.connectionTimeout);
            objectInputStream = new LogEventInputStream(this.socket.getInputStream());
            this.socket.setSoTimeout(0);
            addInfo(this.prefix + "connection established");
            while (true) {
                // Blocks until the next event arrives; this loop ends only through one of the
                // exceptions below.
                LogRecord logRecord = (LogRecord) objectInputStream.readObject();
                Logger logger = configValue.getLogger(logRecord.getLoggerName());
                // Events are filtered by the local logger's level, not by the sender's.
                if (logger.isEnabledFor(logRecord.getLevel())) {
                    logger.callAppenders(logRecord);
                }
            }
        } catch (EOFException unused) {
            addInfo(this.prefix + "end-of-stream detected");
        } catch (IOException e) {
            addInfo(this.prefix + "connection failed: " + e);
        } catch (ClassNotFoundException e) {
            addInfo(this.prefix + "unknown event class: " + e);
        } finally {
            // Both are closed and socket is set to null whatever the outcome, so stopSocket does
            // not close it again and run can open a new connection.
            IoUtil.close(objectInputStream);
            IoUtil.closeSocket(this.socket);
            this.socket = null;
            addInfo(this.prefix + "connection closed");
        }
    }
}
