/*
 * Sends a feedback email through the REST API synchronously on the queue thread. After each
 * attempt it posts a status event: failure 0 on success, 1 on a failed attempt, 2 when the queue
 * cancels the job. A failed attempt rethrows, so shouldReRunOnThrowable schedules an
 * exponential-backoff retry. Attachments are transient, so a persisted job that is reloaded sends
 * without them.
 */
package com.syverex.SmoreApp.api.jobs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.model.Attachment;
import com.syverex.SmoreApp.data.model.SmoreError;
import com.syverex.SmoreApp.enums.EmailType;
import com.syverex.SmoreApp.helpers.DILog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class SendFeedbackJob extends NetworkJob {

    /**
     * A separate event type lets subscribers tell feedback results apart from those of subclasses
     * such as SendReportJob.
     */
    public static class JobEvent extends NetworkJob.JobEvent {

    }

    private final String from;
    private final List<String> to;
    private final String message;
    /**
     * Not serialized; it is null after the job is restored from persistence.
     */
    private transient List<Attachment> attachments;

    public SendFeedbackJob(String from, List<String> to, String message) {
        this(JobEvent.class, from, to, message);
    }

    SendFeedbackJob(Class<? extends NetworkJob.JobEvent> eventClass, String from, List<String> to, String message) {
        super(eventClass);
        this.from = from;
        this.to = to;
        this.message = message;
        attachments = null;
    }

    SendFeedbackJob(Class<? extends NetworkJob.JobEvent> eventClass, String from, List<String> to, String message, List<Attachment> attachments) {
        super(eventClass);
        this.from = from;
        this.to = to;
        this.message = message;
        this.attachments = attachments;
    }

    /**
     * Default serialization plus a log line, for both writing and reading.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        DILog.d(getClass().getSimpleName(), "writeObject");
        out.defaultWriteObject();
    }

    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        DILog.d(getClass().getSimpleName(), "readObject");
        in.defaultReadObject();
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        try {
            // execute blocks the queue thread until the response arrives; attachments may be null.
            Response response = Smore.getInstance().getRestClient().getApiService().sendFeedback(from, to, message, attachments, EmailType.feedback.name(), "").execute();
            if (!response.isSuccessful()) {
                // the error body can only be read once
                String errorBody = response.errorBody().string();
                // The event is posted before the increment, so the first failure reports count 0
                // and leaves mCount at 1.
                EventBus.getDefault().post(getEvent(1, mCount, errorBody));
                mCount++;
                DILog.d(getClass().getSimpleName(), "count " + mCount + ": not sending because " + response.message());
                throw new RestError(new SmoreError(errorBody));
            }
            EventBus.getDefault().post(getEvent(0, mCount, null));
        } catch (Exception e) {
            // Exceptions thrown by the request itself land here and are rethrown so the queue can
            // retry.
            EventBus.getDefault().post(getEvent(1, mCount, e.getMessage()));
            mCount++;
            DILog.d(getClass().getSimpleName(), "count " + mCount + ": not sending because " + e.getMessage());
            throw e;
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // failure 2 is neither success nor temporary, so subscribers see it as final.
        EventBus.getDefault().post(getEvent(2, mCount, "Network resend failed " + mCount + " times!"));
        DILog.reportError(getClass().getSimpleName(), "onCancel count=" + mCount, throwable);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return defaultSmoreBackoff(runCount, maxRunCount);
    }
}
