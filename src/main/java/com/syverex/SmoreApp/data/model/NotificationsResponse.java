/*
 * Keeps each notification as a raw Gson JsonObject, leaving field extraction to callers.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Answer of GET /identity/{uuid}/notification.
 */
public class NotificationsResponse {
    public Data data;

    public static class Data {
        public List<JsonObject> notifications;
    }
}
