package com.obvevex.volumebooster.library;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks one after another on a single background thread, in the order posted.
 */
public class TaskExecutor {
    private static ExecutorService executor = null;

    public static synchronized void post(Task task) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(task);
    }

    /**
     * Runs the task on a thread of its own, outside the queue.
     */
    public static void runOnNewThread(Task task) {
        new Thread(task).start();
    }

    /**
     * Lets the queued tasks finish (for at most a second) and stops the thread; a later task
     * starts a new one.
     */
    public static synchronized void shutdown() {
        if (executor == null) {
            return;
        }
        executor.shutdown();
        try {
            executor.awaitTermination(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
        executor = null;
    }
}
