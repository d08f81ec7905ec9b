/* Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.mbridge.msdk.out;

public enum MBMultiStateEnum { positive, negative }
