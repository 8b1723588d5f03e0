package com.zalraren.mini.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors for disk work and for posting results back to the main thread.
 * <p>
 * Every instance shares one disk-IO thread, so tasks queued through any instance run one at a
 * time in the order they were queued. Callers create instances freely, and this keeps them from
 * starting a new thread each time.
 */
public class AppExecutors {

    private static final ExecutorService DISK_IO = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "mini-disk-io");
        // A daemon thread does not keep the process alive on its own.
        thread.setDaemon(true);
        return thread;
    });

    private final Executor mainThread = new MainThreadExecutor();

    public AppExecutors() {
    }

    public Executor diskIO() {
        return DISK_IO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}
