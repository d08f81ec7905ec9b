/* Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.mbridge.msdk.out;

public class RewardInfo {
    public boolean isCompleteView() { return true; }
    public String getRewardName() { return "points"; }
    public String getRewardAmount() { return "1"; }
}
