/*
 * Base class for queued network jobs. Every job gets priority-100 params, which are persistent and
 * network-gated outside tests, and its onRun first reports to the app-wide NetworkJobManager.
 * Subclasses that wrap asynchronous calls block the queue thread in waitUntilDone until a callback
 * calls notifyDone, both synchronized on the job itself. An optional event class lets subclasses
 * post status events built by reflection.
 */
package com.syverex.SmoreApp.api.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.syverex.SmoreApp.Smore;

public abstract class NetworkJob extends Job {

    /**
     * Counts attempts. Subclasses raise it on a failed run, and NetworkJobManager.onRun raises it
     * once when the connectivity timeout fired before the first run.
     */
    protected int mCount;
    private final Class<? extends JobEvent> mEventClass;
    private transient boolean mDone;

    NetworkJob(Class<? extends JobEvent> eventClass) {
        super(getParams());
        mEventClass = eventClass;
    }

    protected NetworkJob() {
        super(getParams());
        mEventClass = null;
    }

    private static Params getParams() {
        Params params = new Params(100);
        // Under test the params stay in memory and ignore connectivity, so jobs run at once.
        if (!Smore.isTest()) {
            params.persist();
            params.requireNetwork();
        }
        return params;
    }

    boolean wantsEvent() {
        return mEventClass != null;
    }

    /**
     * Creates the event through its public no-argument constructor; if construction throws, the
     * exception is printed and null is returned. Failure codes used here are 0 for success and 1
     * for a temporary failure.
     */
    JobEvent getEvent(int failure, int count, String message) {
        JobEvent event = null;
        try {
            event = mEventClass.getConstructor().newInstance();
            event.failure = failure;
            event.count = count;
            event.message = message;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return event;
    }

    protected synchronized void waitUntilDone() {
        try {
            while (!mDone) {
                wait();
            }
            // The flag is reset so that a retried run of the same job waits for its own callback
            // again.
            mDone = false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected synchronized void notifyDone() {
        mDone = true;
        notifyAll();
    }

    public void schedule() {
        Smore.getInstance().getJobManager().schedule(this);
    }

    @Override
    public void onRun() throws Throwable {
        Smore.getInstance().getJobManager().onRun(this);
    }

    protected RetryConstraint defaultSmoreBackoff(int runCount, int maxRunCount) {
        // maxRunCount is ignored; the delay grows exponentially with runCount from a 100 ms base.
        return RetryConstraint.createExponentialBackoff(runCount, 100);
    }

    /**
     * failure 0 means success and 1 means temporary; a count of 0 marks the first attempt.
     */
    public abstract static class JobEvent {
        private int failure, count;
        private String message;

        public boolean isFirst() {
            return count==0;
        }
        public boolean isSuccess() {
            return failure==0;
        }
        public boolean isTemporary() {
            return failure==1;
        }
        public String getErrorMessage() {
            return message;
        }
    }
}
