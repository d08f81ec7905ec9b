/* Stand-in for the Outbrain SDK (com.outbrain.outbrainsdk:outbrainsdk): only the members the app calls; it registers at once and answers a fetch with one plain placeholder recommendation on the main thread. */
package com.outbrain.OBSDK.Entities;

import java.util.ArrayList;
import java.util.List;

public class OBRecommendationsResponse {
    private final List<OBRecommendation> all;
    public OBRecommendationsResponse(List<? extends OBRecommendation> all) { this.all = new ArrayList<>(all); }
    public List<OBRecommendation> getAll() { return all; }
}
