/*
 * Opens a socket to one address and port by retrying. connect() sleeps for the backoff delay
 * before each attempt, reports each failure to the listener, and stops once a socket is created or
 * the thread is interrupted. Other threads block in await() on a lock condition until connect()
 * stores the socket and signals, or until their timeout passes.
 */
package com.app.sdk;

import ch.qos.logback.core.net.SocketConnector;

import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.SocketFactory;

public class RetryingSocketConnector implements SocketConnector {

    /**
     * Installed by connect() when no listener was set; prints each error to standard output.
     */
    public static class LoggingListener implements ConnectListener {
        private LoggingListener() {}

        @Override
        public void onError(SocketConnector connector, Exception exception) {
            System.out.println(exception);
        }
    }

    public interface BackoffPolicy {
        /**
         * Returns the next delay in milliseconds, starting with the current delay.
         */
        int nextDelay();
    }

    private final InetAddress address;
    private final int port;

    private ConnectListener listener;
    private BackoffPolicy backoff;
    private SocketFactory socketFactory;

    private final Lock lock = new ReentrantLock();
    private final Condition connected = lock.newCondition();
    private Socket socket;

    public RetryingSocketConnector(InetAddress address, int port, int baseDelay, int maxDelay) {
        // With AlternatingBackoff the first attempt waits baseDelay and every later one waits
        // maxDelay.
        this(address, port, new AlternatingBackoff(baseDelay, maxDelay));
    }

    public RetryingSocketConnector(InetAddress address, int port, BackoffPolicy backoffPolicy) {
        this.address = address;
        this.port = port;
        this.backoff = backoffPolicy;
    }

    @Override
    public void setListener(ConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSocketFactory(SocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    public Socket await() throws InterruptedException {
        return await(Long.MAX_VALUE);
    }

    public Socket await(long milliseconds) throws InterruptedException {
        lock.lock();
        try {
            boolean expired = false;
            // Looping absorbs spurious wakeups; await returns false when the time runs out, and
            // each pass restarts the full timeout.
            while (socket == null && !expired) {
                expired = !connected.await(milliseconds, TimeUnit.MILLISECONDS);
            }
            return socket;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Socket call() throws InterruptedException {
        return null;
    }

    public void connect() {
        // A second call after a successful connect throws, since the socket field is already set.
        if (socket != null) {
            throw new IllegalStateException("connector cannot be reused");
        }
        if (listener == null) {
            listener = new LoggingListener();
        }
        if (socketFactory == null) {
            socketFactory = SocketFactory.getDefault();
        }
        while (true) {
            try {
                // Checked before each attempt so an interrupt set between attempts ends the loop
                // without another try.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // The delay also precedes the first attempt; AlternatingBackoff(100, 1000) gives
                // waits of 100, 1000, 1000 ms.
                Thread.sleep(backoff.nextDelay());
                try {
                    socket = socketFactory.createSocket(address, port);
                    signalConnected();
                    return;
                } catch (Exception e) {
                    listener.onError(this, e);
                }
            } catch (InterruptedException e) {
                // Thread.sleep clears the interrupt flag when it throws; the error is reported and
                // connect() gives up.
                listener.onError(this, e);
                return;
            }
        }
    }

    private void signalConnected() {
        lock.lock();
        try {
            connected.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public static class AlternatingBackoff implements BackoffPolicy {
        private int current;
        private final int step;

        public AlternatingBackoff(int base, int step) {
            this.current = base;
            this.step = step;
        }

        @Override
        public int nextDelay() {
            // Returns the stored delay, then replaces it with step, so only the first call yields
            // base.
            final int delay = this.current;
            this.current = step;
            return delay;
        }
    }
}
