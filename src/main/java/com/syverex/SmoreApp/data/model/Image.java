package com.syverex.SmoreApp.data.model;

import java.io.Serializable;

/**
 * A picture by its URL.
 */
public class Image implements Serializable {
    public String url;

    public String getUrl() {
        return url;
    }
}
