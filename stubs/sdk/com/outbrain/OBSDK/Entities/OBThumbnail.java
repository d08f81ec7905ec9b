/* Stand-in for the Outbrain SDK (com.outbrain.outbrainsdk:outbrainsdk): only the members the app calls; it registers at once and answers a fetch with one plain placeholder recommendation on the main thread. */
package com.outbrain.OBSDK.Entities;

public class OBThumbnail {
    private final String url;
    public OBThumbnail(String url) { this.url = url; }
    public String getUrl() { return url; }
}
