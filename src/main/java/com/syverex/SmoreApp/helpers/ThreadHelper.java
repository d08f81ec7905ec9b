package com.syverex.SmoreApp.helpers;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ThreadHelper {

    /** Runs r on the main thread after delayMs (at once, on the next loop, for 0 or less). */
    public static void runOnMainThread(long delayMs, Runnable r) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (delayMs <= 0) {
            handler.post(r);
        } else {
            handler.postDelayed(r, delayMs);
        }
    }

    /**
     * The outcome of a job that finishes later: success or failure, with an optional result. The
     * listeners run once, on the thread that completes the task; a listener added after that runs
     * at once.
     */
    public static class CompletionTask {
        public interface OnCompleteListener {
            void onComplete(CompletionTask task);
        }

        private boolean mComplete;
        private boolean mSuccess;
        private Object mResult;
        private final List<OnCompleteListener> mListeners = new ArrayList<>();

        public void setCompleteSuccess() {
            complete(true, null);
        }

        public void setCompleteSuccess(Object result) {
            complete(true, result);
        }

        public void setCompleteFailure() {
            complete(false, null);
        }

        public void setCompleteFailure(Object result) {
            complete(false, result);
        }

        private void complete(boolean success, Object result) {
            List<OnCompleteListener> listeners;
            synchronized (this) {
                if (mComplete) {
                    return;
                }
                mComplete = true;
                mSuccess = success;
                mResult = result;
                listeners = new ArrayList<>(mListeners);
                mListeners.clear();
            }
            for (OnCompleteListener listener : listeners) {
                listener.onComplete(this);
            }
        }

        public synchronized boolean isComplete() {
            return mComplete;
        }

        public synchronized boolean isSuccessful() {
            return mComplete && mSuccess;
        }

        public synchronized boolean isFailure() {
            return mComplete && !mSuccess;
        }

        @SuppressWarnings("unchecked")
        public synchronized <T> T getResult() {
            return (T) mResult;
        }

        public CompletionTask addOnCompleteListener(OnCompleteListener listener) {
            synchronized (this) {
                if (!mComplete) {
                    mListeners.add(listener);
                    return this;
                }
            }
            listener.onComplete(this);
            return this;
        }
    }
}
