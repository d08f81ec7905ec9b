/* Stand-in for the Outbrain SDK (com.outbrain.outbrainsdk:outbrainsdk): only the members the app calls; it registers at once and answers a fetch with one plain placeholder recommendation on the main thread. */
package com.outbrain.OBSDK.FetchRecommendations;

public class OBRequest {
    private final String url, widgetId;
    public OBRequest(String url, String widgetId) { this.url = url; this.widgetId = widgetId; }
    public String getUrl() { return url; }
    public String getWidgetId() { return widgetId; }
}
