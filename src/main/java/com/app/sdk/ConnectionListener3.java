/*
 * Accepts connections from a ConnectionSource in a loop and hands each accepted one to an
 * Executor, wrapped in the inner Connection task. That task adds its handler to a lock-guarded
 * list while it runs and removes it when run returns or throws, so forEachConnection and stop
 * reach only handlers whose tasks are running. stop closes the source and then closes each tracked
 * handler, and run closes the source itself when its loop ends.
 */
package com.app.sdk;

import ch.qos.logback.core.spi.ContextAwareBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class ConnectionListener3<T extends ConnectionHandler> extends ContextAwareBase implements Runnable, ConnectionRegistry<T>{
    /**
     * Handlers whose Connection task is currently running; every read and write goes through lock.
     */
    private final Collection<T> connections = new ArrayList();
    private final ConnectionSource<T> connectionSource;
    private final Executor executor;
    private final Lock lock;
    /**
     * Set true when run starts and false once its loop has ended.
     */
    private boolean running;

    public ConnectionListener3(ConnectionSource<T> connectionSource, Executor executor) {
        ReentrantLock reentrantLock = new ReentrantLock();
        this.lock = reentrantLock;
        this.connectionSource = connectionSource;
        this.executor = executor;
    }

    private void trackConnection(T connectionHandler) {
        this.lock.lock();
        try {
            this.connections.add(connectionHandler);
        } finally {
            this.lock.unlock();
        }
    }

    private Collection<T> copyConnections() {
        this.lock.lock();
        try {
            return new ArrayList(this.connections);
        } finally {
            this.lock.unlock();
        }
    }

    private void untrackConnection(T connectionHandler) {
        this.lock.lock();
        try {
            this.connections.remove(connectionHandler);
        } finally {
            this.lock.unlock();
        }
    }

    public void forEachConnection(ConnectionVisitor<T> connectionVisitor) {
        // Iterates a copy taken under the lock, so the lock is not held while visitors run, and
        // visitors may close handlers whose tasks then untrack themselves without changing the
        // list being walked.
        for (T t : copyConnections()) {
            try {
                connectionVisitor.visit(t);
            } catch (RuntimeException e) {
                addError(t + ": " + e);
            }
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    public abstract boolean acceptConnection(T t);

    public void setRunning(boolean z) {
        this.running = z;
    }

    @Override // java.lang.Runnable
    public void run() {
        setRunning(true);
        try {
            addInfo("listening on " + this.connectionSource);
            // Loops until the thread is interrupted or nextConnection throws; an
            // InterruptedException from it ends the loop without an error log, and any other
            // exception is logged.
            while (!Thread.currentThread().isInterrupted()) {
                final T nextConnection = this.connectionSource.nextConnection();
                if (acceptConnection(nextConnection)) {
                    try {
                        this.executor.execute(new Connection(nextConnection));
                        // A scheduled connection now belongs to its Connection task, so the close
                        // below is skipped.
                        continue;
                    } catch (RejectedExecutionException ignored) {
                        addError(nextConnection + ": connection dropped");
                    }
                } else {
                    addError(nextConnection + ": connection dropped");
                }
                // Reached only for refused or rejected connections, which are closed here because
                // no task will run them.
                nextConnection.close();
            }
        } catch (InterruptedException ignored) {
        } catch (Exception e) {
            addError("listener: " + e);
        }
        // Runs after both normal and failing exits, so isRunning turns false and the source is
        // closed here even if stop already closed it.
        setRunning(false);
        addInfo("shutting down");
        this.connectionSource.close();
    }

    @Override
    public void stop() throws IOException {
        this.connectionSource.close();
        // Only handlers whose tasks have started are closed; a connection accepted but still
        // queued in the executor is not tracked yet.
        forEachConnection(new ConnectionVisitor<T>() {
            @Override
            public void visit(T connectionHandler) {
                connectionHandler.close();
            }
        });
    }

    public class Connection implements ConnectionHandler {
        private final T connection;

        public Connection(T t) {
            this.connection = t;
        }

        @Override
        public void close() {
            this.connection.close();
        }

        @Override // java.lang.Runnable
        public void run() {
            // Tracking starts on the executor thread, not at submission, and the finally untracks
            // the handler even when its run throws.
            ConnectionListener3.this.trackConnection(this.connection);
            try {
                this.connection.run();
            } finally {
                ConnectionListener3.this.untrackConnection(this.connection);
            }
        }
    }
}
