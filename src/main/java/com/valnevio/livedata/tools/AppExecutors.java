package com.valnevio.livedata.tools;

import java.util.concurrent.Executor;

/**
 * The executors the SDK's repositories run their work on: network calls, disk reads and writes,
 * and posting back to the main thread.
 */
public interface AppExecutors {
    Executor networkIO();

    Executor diskIO();

    Executor mainThread();
}
