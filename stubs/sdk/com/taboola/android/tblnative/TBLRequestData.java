/* Stand-in for the Taboola SDK (com.taboola:android-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder recommendation and fires the listener callbacks on the main thread. */
package com.taboola.android.tblnative;

public class TBLRequestData {
    private int recCount = 1;
    public TBLRequestData setRecCount(int count) { recCount = count; return this; }
    public int getRecCount() { return recCount; }
}
