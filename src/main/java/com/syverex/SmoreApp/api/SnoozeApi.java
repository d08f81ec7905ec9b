/*
 * Retrofit interface for pausing, resuming and reading an identity's current lock-screen pause,
 * with its payload types. Period builds an ISO 8601 duration string from hours and optional
 * minutes.
 */
package com.syverex.SmoreApp.api;

import java.util.Date;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SnoozeApi {

    class Period {
        public Period(int hours) {
            // Period(2) gives "PT2H".
            this.until_period = "PT" + hours + "H";
        }

        public Period(int hours, int minutes) {
            // Minutes are always appended, so Period(1, 30) gives "PT1H30M" and Period(1, 0) gives
            // "PT1H0M".
            this.until_period = "PT" + hours + "H" + minutes + "M";
        }

        public String until_period;
    }

    class Pause {
        String uuid;
        public Date start_dt;
        public Date end_dt;
        Date created_dt;
        Date updated_dt;
    }

    class SnoozeResponseData {
        public Pause lock_screen_pause;
    }

    class SnoozeResponse {
        public SnoozeResponseData data;
    }

    @POST("/identity/{uuid}/lock-screen-pause")
    Call<SnoozeResponse> pauseLockscreen(@Path("uuid") String uuid, @Body Period period);

    @DELETE("/identity/{uuid}/lock-screen-pause/current")
    Call<Void> resumeLockscreen(@Path("uuid") String uuid);

    /**
     * Returns SnoozeResponseData directly, while pauseLockscreen wraps the same data in a
     * SnoozeResponse.
     */
    @GET("/identity/{uuid}/lock-screen-pause/current")
    Call<SnoozeResponseData> getPaused(@Path("uuid") String uuid);
}
