/*
 * Sends a support email through WorkManager rather than the job queue. startJob packs the sender,
 * recipients and message into input Data and enqueues a one-time request that runs only on a
 * connected network. doWork unpacks them and calls the REST API synchronously on the worker
 * thread. The outcome is returned as the worker Result, and a failure also shows an error
 * snackbar. Because failure() is returned instead of retry(), failed sends are not retried.
 */
package com.syverex.SmoreApp.api.jobs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.enums.EmailType;
import com.syverex.SmoreApp.helpers.CommonTools;

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;
import timber.log.Timber;

public class SendSupportJob extends Worker {

    private static final String PARAM_FROM = "PARAM_FROM";
    private static final String PARAM_TO = "PARAM_TO";
    /**
     * The stored key is "MESSAGE", not the constant's name; work that is already enqueued is read
     * back with this exact key.
     */
    private static final String PARAM_MESSAGE = "MESSAGE";

    public SendSupportJob(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void startJob(String from, List<String> to, String message){
        // The unique work name is the message text, so enqueuing an identical message replaces any
        // pending request for it.
        WorkManager.getInstance(Smore.getInstance()).beginUniqueWork(message,ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(SendSupportJob.class)
                        .setInputData(new Data.Builder()
                                .putString(PARAM_FROM,from)
                                .putStringArray(PARAM_TO,to.toArray(new String[0]))
                                .putString(PARAM_MESSAGE,message)
                        .build())
                        .setConstraints(new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()).build()).enqueue();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        final String from = getInputData().getString(PARAM_FROM);
        // Data cannot hold a List, so startJob stores an array and it is rebuilt here as a
        // fixed-size list.
        final List<String> to = Arrays.asList(getInputData().getStringArray(PARAM_TO));
        final String message = getInputData().getString(PARAM_MESSAGE);
        try {
            // No attachments are sent, and the support email type name goes in the type parameter.
            Response response = Smore.getInstance().getRestClient().getApiService()
                    .sendSupport(from, to,
                            message, null, EmailType.support.name(), "").execute();
            if (response.isSuccessful()) {
                Timber.d("Successfully sent support email");
                return ListenableWorker.Result.success();
            } else {
                Timber.e("Sending support email failed");
                CommonTools.getInstance().showErrorSnackBar("Sending support email failed");
                return ListenableWorker.Result.failure();
            }
        } catch (Exception e) {
            Timber.e(e,"Sending support email failed");
            CommonTools.getInstance().showErrorSnackBar("Sending support email failed: "+e.getMessage());
            return ListenableWorker.Result.failure();
        }
    }
}
