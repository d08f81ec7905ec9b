/* Stand-in for the Outbrain SDK (com.outbrain.outbrainsdk:outbrainsdk): only the members the app calls; it registers at once and answers a fetch with one plain placeholder recommendation on the main thread. */
package com.outbrain.OBSDK.Entities;

public interface OBRecommendation {
    String getContent();
    OBThumbnail getThumbnail();
}
