/*
 * Feedback job that sends the same request but posts its own JobEvent type.
 */
package com.syverex.SmoreApp.api.jobs;

import java.util.List;

public class SendReportJob extends SendFeedbackJob {

    public static class JobEvent extends NetworkJob.JobEvent {

    }

    public SendReportJob(String from, List<String> to, String message) {
        super(JobEvent.class, from, to, message);
    }

}
