package com.app.sdk;

public final class WorkerTask implements Runnable {
    public final Worker worker;

    public WorkerTask(Worker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        // Exceptions are reported instead of escaping run() on the executing thread.
        try {
            Worker.runTask(worker);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
