package com.syverex.SmoreApp.api;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.ThreadHelper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AdApi {

    private String mUrl;
    OkHttpClient mClient;

    AdApi(String baseUrl) {
        mUrl = baseUrl;
        mClient = Smore.isTest() ? new OkHttpClient.Builder().addInterceptor(RestClient.testInterceptor(url -> "/cms")).build() : new OkHttpClient();
    }

    private void addQuery(HttpUrl.Builder builder, String key, Object value) {
        if (value == null)
            return;
        builder.addQueryParameter(key, value.toString());
    }

    /**
     * Tries to get an ad to be shown at placementId.
     *
     * @param format      type of ad requested
     * @param placementId placement to which this ad is served
     * @param age         age of user
     * @param gender      gender of user
     * @param lat         latitide of user
     * @param lon         longitude of user
     * @param w           width of creative requested
     * @param h           height of creative requested
     * @return CompletionTask the task return the response of the request
     */
    public ThreadHelper.CompletionTask getAd(String format, String placementId, Integer age, String gender, Double lat, Double lon, Integer w, Integer h) {

        ThreadHelper.CompletionTask task = new ThreadHelper.CompletionTask();

        // Build URL
        HttpUrl.Builder urlBuilder = HttpUrl.parse(mUrl).newBuilder();
        addQuery(urlBuilder, "type", format);
        addQuery(urlBuilder, "placement_id", placementId);
        addQuery(urlBuilder, "age", age);
        addQuery(urlBuilder, "gender", gender);
        addQuery(urlBuilder, "lat", lat);
        addQuery(urlBuilder, "lng", lon);
        addQuery(urlBuilder, "w", w);
        addQuery(urlBuilder, "h", h);
        HttpUrl url = urlBuilder.build();

        long startTime = System.currentTimeMillis();
        Thread t = new Thread(() -> {

            Request request = new Request.Builder()
                    .url(url)
                    .build();

            DILog.d("AdApi", "---> HTTP GET " + url);
            Response response = new Response();
            try {
                okhttp3.Response okResponse = FirebasePerfOkHttpClient.execute(mClient.newCall(request));
                response.code = okResponse.code();
                response.successful = okResponse.isSuccessful();
                response.body = okResponse.body().string();
            } catch (IOException e) {
                response.error = e.toString();
                DILog.d("AdApi", response.error);
            }
            long elapsedTime = System.currentTimeMillis() - startTime;
            DILog.d("AdApi", "<--- HTTP " + response.code + " " + url + " (" + elapsedTime + ")");

            if (response.body != null) {
                DILog.d("AdApi", "" + response.body);
                if (response.successful) {
                    task.setCompleteSuccess(response);
                } else {
                    task.setCompleteFailure(response);
                }
            } else {
                task.setCompleteFailure(response);
            }
        });
        t.start();

        return task;

    }

    public static class Response {
        int code;
        boolean successful;
        public String error;
        public String body;
    }
}
