package com.obvevex.volumebooster.library;

/**
 * Work for TaskExecutor. A failure is logged, never thrown.
 */
public abstract class Task implements Runnable {

    public abstract void execute() throws Throwable;

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable t) {
            if (Logger.enabled) {
                Logger.error("Exception in task", t);
            }
        }
    }
}
