/*
 * Parses a JSON response string with Gson and exposes reward counts and an enabled flag through
 * getters. The constructor maps the whole top-level JSON object onto VideoRewards and stores it in
 * a fresh Data holder. The response is not looked up under a nested key. Every getter reads
 * through data.video_rewards.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Serializable;

public class VideoResponse implements Serializable {
    Data data;

    public VideoResponse(String response) {

        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(response);
        data = new Data();
        // Gson matches JSON keys to the field names, such as pending_points and is_enabled; keys
        // absent from the response leave Java defaults of 0 and false.
        data.video_rewards = new Gson().fromJson(element, VideoRewards.class);
    }

    public int getPendingPoints() {
        return this.data.video_rewards.pending_points;
    }

    public int getCurrentImpressions() {
        return this.data.video_rewards.current_impressions;
    }

    public int getRemainingImpressions() {
        return this.data.video_rewards.remaining_impressions;
    }

    public boolean isEnabled() {
        return this.data.video_rewards.is_enabled;
    }

    public class VideoRewards implements Serializable {
        int pending_points;
        int current_impressions;
        int remaining_impressions;
        boolean is_enabled;

    }

    public class Data implements Serializable {
        VideoRewards video_rewards;
    }
}
