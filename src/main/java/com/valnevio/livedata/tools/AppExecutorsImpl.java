/*
 * Supplies the three executors that AppExecutors asks for. The no-argument constructor builds the
 * standard set, while the second constructor takes any three executors from the caller. The
 * getters return the same instances every time, so all work of one kind shares one executor.
 */
package com.valnevio.livedata.tools;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One disk thread (so writes stay in order), a small pool for the network and the main looper.
 */
public class AppExecutorsImpl implements AppExecutors {
    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor mainThread;

    public AppExecutorsImpl() {
        // A fixed pool of 3 lets up to three network tasks run at once; further tasks wait in the
        // pool's queue.
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

    public AppExecutorsImpl(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    @Override
    public Executor networkIO() {
        return networkIO;
    }

    @Override
    public Executor diskIO() {
        return diskIO;
    }

    @Override
    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper when created, so commands reach the main thread whichever
         * thread built the executor.
         */
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // post always queues the command; it never runs inline, even when execute is called on
            // the main thread.
            mainThreadHandler.post(command);
        }
    }
}
