/*
 * Finds the device's public IP address through the ipify service on a background thread and keeps
 * the last answer. Until an answer arrives, getIp returns the loopback address. findExternalIp
 * loops, sending an asynchronous request and then sleeping 10 s, 20 s, 60 s, and 10 min for each
 * later try, until the success callback has set mNewIp. The Retrofit API object is built on the
 * first request and reused. In test mode no request is sent.
 */
package com.syverex.SmoreApp.helpers;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestClient;
import com.syverex.SmoreApp.api.RestError;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ExternalIp {
    private String mIp = "127.0.0.1";
    private IpifyAPI mApi;

    public void findExternalIp() {
        (new Thread() {
            @Override
            public void run() {
                // Cleared so that a repeated call searches again instead of ending at once.
                mNewIp = null;
                int count = 0;
                // The response arrives asynchronously on another callback, so a success is seen at
                // the next loop check, after the sleep.
                while(mNewIp == null) {
                    makeRequestToIpify();
                    long sleep;
                    if (count == 0)
                        sleep = 10*1000L;
                    else if (count == 1)
                        sleep = 20*1000L;
                    else if (count == 2)
                        sleep = 60*1000L;
                    else
                        sleep = 10*60*1000L;
                    try {
                        Thread.sleep(sleep);
                    } catch (InterruptedException e) {
                        currentThread().interrupt();
                    }
                    count++;
                }
            }
        }).start();
    }

    private String mNewIp;

    private void makeRequestToIpify() {
        if (Smore.isTest()) return;

        if (mApi == null) {
            OkHttpClient client;

            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.interceptors().add(RestClient.loggingInterceptor("Ipify-API"));

            client = builder.build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.ipify.org")
                    .addConverterFactory(GsonConverterFactory.create(CommonTools.getCommonGsonBuilder().create()))
                    .client(client)
                    .build();

            mApi = retrofit.create(IpifyAPI.class);
        }

        // Asks for format=json so the body maps onto IpifyResponse. Failures are ignored, and the
        // loop retries.
        Call<IpifyResponse> data = mApi.getIp("json");
        data.enqueue(new RestCallback<IpifyResponse>() {
            @Override
            public void success(IpifyResponse ipifyResponse, Response responseRaw) {
                mNewIp = ipifyResponse.ip;
                mIp = mNewIp;
            }

            @Override
            public void failure(RestError restError) {
            }
        });
    }

    private interface IpifyAPI {
        @GET("/")
        Call<IpifyResponse> getIp(
                @Query("format") String format
        );
    }

    /**
     * Gson fills ip from the JSON field of the same name.
     */
    private class IpifyResponse {
        String ip;
    }

    public String getIp() {
        return mIp;
    }
}
