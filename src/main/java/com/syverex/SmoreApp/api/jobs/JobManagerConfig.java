/*
 * Builds the app's job queue manager from a configuration whose logger drops debug and verbose
 * output and forwards errors to DILog. Errors that carry a throwable go to reportError and plain
 * errors go to e.
 */
package com.syverex.SmoreApp.api.jobs;

import android.content.Context;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.syverex.SmoreApp.helpers.DILog;

class JobManagerConfig {

    public static JobManager createJobManager(Context context) {
        Configuration.Builder builder = new Configuration.Builder(context);
        builder.customLogger(new CustomLogger() {
            @Override
            public boolean isDebugEnabled() {
                return false;
            }

            @Override
            public void d(String text, Object... args) {
            }

            // The queue passes printf-style text and arguments, so String.format merges them
            // before the message reaches DILog.
            @Override
            public void e(Throwable t, String text, Object... args) {
                DILog.reportError("JobManager", String.format(text, args), t);
            }

            @Override
            public void e(String text, Object... args) {
                DILog.e("JobManager", String.format(text, args));
            }

            @Override
            public void v(String text, Object... args) {
            }
        });
        return new JobManager(builder.build());
    }
}
