package com.android.btgame.common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs background work (unzips, list refreshes, deletes) on a shared thread pool.
 */
public class TaskExecutor {

    private static TaskExecutor instance;

    /**
     * A cached pool never queues work: each task gets an idle thread or a new one, with no upper
     * bound.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TaskExecutor");
            // Daemon threads never hold the process open, so an unfinished unzip or delete can be
            // cut off.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
