/* Stand-in for the Outbrain SDK (com.outbrain.outbrainsdk:outbrainsdk): only the members the app calls; it registers at once and answers a fetch with one plain placeholder recommendation on the main thread. */
package com.outbrain.OBSDK.FetchRecommendations;

import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Entities.OBThumbnail;

public class OBRecommendationImpl implements OBRecommendation {
    private final String content, url;
    public OBRecommendationImpl(String content, String url) { this.content = content; this.url = url; }
    @Override public String getContent() { return content; }
    @Override public OBThumbnail getThumbnail() { return new OBThumbnail(null); }
    public String getUrl() { return url; }
}
