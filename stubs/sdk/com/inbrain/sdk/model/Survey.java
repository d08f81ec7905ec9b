/* Stand-in for the inBrain surveys SDK (com.inbrain.sdk, not served here): only the members the app calls; set up with a user id, its survey wall opens as a placeholder screen; it has no native surveys (the list is empty). */
package com.inbrain.sdk.model;

public class Survey {
    public final String id;
    /** Length in minutes. */
    public final long time;
    /** Reward in the app's points. */
    public final double value;

    public Survey(String id, long time, double value) {
        this.id = id;
        this.time = time;
        this.value = value;
    }
}
