package com.syverex.SmoreApp.data.model;

/**
 * Answer of GET /content/{key}: the text kept under the key.
 */
public class ContentResponse {
    private String data;

    public String getData() {
        return data;
    }
}
