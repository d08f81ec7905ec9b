/*
 * Owns the job queue and tracks whether scheduled jobs start promptly. start must run before
 * schedule, because it creates the JobManager on a worker thread and joins it so persisted jobs
 * are loaded first. schedule puts the job id in never and starts a 5-second watcher thread. If the
 * job has not run by then, the id moves to once and a temporary-failure event is posted, and the
 * later onRun bumps the job's count. Both sets are guarded by never's monitor. register and
 * unregister keep at most one EventBus subscriber per simple class name.
 */
package com.syverex.SmoreApp.api.jobs;

import com.birbit.android.jobqueue.JobManager;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.DILog;

import java.util.HashMap;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public class NetworkJobManager {

    /**
     * Written by the thread in start; the join there makes the value visible to the caller.
     */
    private JobManager mJobManager;
    private final HashMap<String, Object> registered = new HashMap<>();
    private final HashSet<String> never = new HashSet<>();
    private final HashSet<String> once = new HashSet<>();

    public void start() {
        Thread t = new Thread() {
            @Override
            public void run() {
                mJobManager = JobManagerConfig.createJobManager(Smore.getInstance().getApplicationContext());
                DILog.d("NetworkJobManager", "waiting jobs: " + mJobManager.count());
            }
        };
        t.start();
        try {
            t.join(); // wait to load persisted jobs
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void register(Object object) {
        register(object.getClass().getSimpleName(), object);
    }

    public void unregister(Object object) {
        unregister(object.getClass().getSimpleName(), object);
    }

    /**
     * A second instance of the same class replaces the first: the old one is unsubscribed before
     * the new one is added. Registering the same instance twice does nothing.
     */
    private void register(String name, Object object) {
        Object old = registered.get(name);
        if (old!=null) {
            if (old==object) {
                return;
            }
            EventBus.getDefault().unregister(old);
        }
        registered.put(name, object);
        EventBus.getDefault().register(object);
    }

    /**
     * Only the currently registered instance is removed, so a replaced instance unregistering
     * later leaves its successor subscribed.
     */
    private void unregister(String name, Object object) {
        Object old = registered.get(name);
        if (old!=null) {
            if (old!=object) {
                return;
            }
            EventBus.getDefault().unregister(old);
            registered.remove(name);
        }
    }

    void onRun(NetworkJob job) {
        synchronized (never) {
            DILog.d("NetworkJobManager", "onRun: " + job);
            if (never.contains(job.getId())) {
                never.remove(job.getId());
            }
            // The id is in once only if the timeout already posted an event, so that event counts
            // as one attempt: mCount goes from 0 to 1 before the job's own run.
            if (once.contains(job.getId())) {
                once.remove(job.getId());
                job.mCount++;
            }
        }
    }

    public void schedule(final NetworkJob job) {
        DILog.d("NetworkJobManager", "scheduling " + job);
        synchronized (never) {
            // The id is marked before the job is queued, so an onRun that starts immediately still
            // finds it and clears it.
            never.add(job.getId());
        }
        mJobManager.addJobInBackground(job);
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(5*1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                synchronized (never) {
                    if (never.contains(job.getId())) {
                        DILog.d("NetworkJobManager", "timeout: " + job);
                        never.remove(job.getId());
                        once.add(job.getId());
                        if (job.wantsEvent()) {
                            // failure 1 with count 0 reads as a first, temporary failure to
                            // subscribers.
                            EventBus.getDefault().post(job.getEvent(1, 0, "no connectivity timeout"));
                        }
                    }
                }
            }
        }.start();
    }
}
